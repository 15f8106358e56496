/*
 * Implements a random-access list over an Object array plus a separate element count, growing
 * capacity by about half when full. Every mutating method calls ensureIsMutable first and
 * increments modCount; index checks use count, not the array length. EMPTY_LIST is one shared
 * zero-length instance made read-only by clearing isMutable.
 */
package unnamed;

import java.util.Arrays;
import java.util.RandomAccess;

public final class ObjectArrayList extends AbstractProtoList implements RandomAccess {

    public static final ObjectArrayList EMPTY_LIST;

    public Object[] elements;
    /**
     * Number of live elements; array slots from count upward are spare capacity.
     */
    public int count;

    static {
        EMPTY_LIST= new ObjectArrayList(new Object[0], 0);

        EMPTY_LIST.isMutable= false;
    }

    public ObjectArrayList(Object[] parameter, int length) {

        elements= parameter;
        count= length;
    }

    @Override
    public final void add(int index, Object element) {

        ensureIsMutable();

        // Unlike checkIndex, index equal to count is accepted here and appends at the end.
        if (index < 0 || index > count) {

            throw new IndexOutOfBoundsException("Index:" + index + ", Size:" + count);
        }
        if (count < elements.length) {

            System.arraycopy(elements, index, elements, index + 1, count - index);
        } else {

            // New capacity is count*3/2+1, e.g. 4 becomes 7 and 0 becomes 1; the two copies leave
            // the slot at index open.
            Object[] grown= new Object[(count * 3 / 2) + 1];

            System.arraycopy(elements, 0, grown, 0, index);
            System.arraycopy(elements, index, grown, index + 1, count - index);
            elements= grown;
        }

        elements[index]= element;

        ++count;
        ++modCount;
    }

    @Override
    public final boolean add(Object element) {

        ensureIsMutable();

        if (count == elements.length) {

            elements= Arrays.copyOf(elements, (count * 3 / 2) + 1);
        }

        elements[count++]= element;

        ++modCount;

        return true;
    }

    public final void checkIndex(int index) {
        if (index < 0 || index >= count) {
            throw new IndexOutOfBoundsException("Index:" + index + ", Size:" + count);
        }
    }

    @Override
    public final GrowableList mutableCopyWithCapacity(int capacity) {

        // Capacity below count would drop elements; the copy keeps the same count with extra null
        // slots.
        if (capacity < count) {

            throw new IllegalArgumentException();
        }

        return new ObjectArrayList(Arrays.copyOf(elements, capacity), count);
    }

    @Override
    public final Object get(int index) {

        checkIndex(index);

        return elements[index];
    }

    @Override
    public final Object remove(int index) {

        ensureIsMutable();
        checkIndex(index);

        Object obj= elements[index];

        // Removing the last element needs no shift.
        if (index < count - 1)

            System.arraycopy(elements, index + 1, elements, index, count - index - 1);

        --count;
        ++modCount;

        return obj;
    }

    @Override
    public final Object set(int index, Object obj) {

        ensureIsMutable();
        checkIndex(index);

        Object prev= elements[index];

        elements[index]= obj;

        ++modCount;

        return prev;
    }

    @Override
    public final int size() {

        return count;
    }
}
