/*
 * A base collection that rejects every mutation with UnsupportedOperationException and leaves
 * contents, iteration and bulk copying to subclasses. toArray follows the Collection contract by
 * combining size, copyInto and an optional backing array. A subclass that returns a non-null
 * internalArray must also override getStartIndex and getEndIndex, because the defaults throw.
 */
package unnamed;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.Objects;

public abstract class ReadOnlyCollection extends AbstractCollection implements Serializable {
    public static final Object[] EMPTY_ARRAY;
    static {
        EMPTY_ARRAY = new Object[0];
    }

    @Override
    public final boolean add(final Object o) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(final Collection collection) {
        throw new UnsupportedOperationException();
    }

    public abstract ImmutableList getBackingSet();

    @Override
    public final void clear() {
        throw new UnsupportedOperationException();
    }

    @Override
    public abstract boolean contains(final Object p0);

    public abstract int copyInto(final Object[] p0);

    /**
     * Null means there is no backing array to copy a range from.
     */
    public Object[] internalArray() {
        return null;
    }

    @Override
    public Iterator iterator() {
        return this.createIterator();
    }

    public int getEndIndex() {
        throw new UnsupportedOperationException();
    }

    public int getStartIndex() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean remove(final Object o) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean removeAll(final Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean retainAll(final Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Object[] toArray() {
        return this.toArray(ReadOnlyCollection.EMPTY_ARRAY);
    }

    @Override
    public final Object[] toArray(Object[] array) {
        Objects.requireNonNull(array);
        final int size = this.size();
        if (array.length < size) {
            final Object[] internalArray = this.internalArray();
            if (internalArray != null) {
                // A fast path that copies the backing range straight into a new array of the
                // caller's array type.
                return Arrays.copyOfRange(internalArray, this.getStartIndex(), this.getEndIndex(), array.getClass());
            }
            array = (Object[])Array.newInstance(array.getClass().getComponentType(), size);
        }
        else if (array.length > size) {
            // Putting null right after the last element matches the Collection.toArray contract
            // for arrays that are too large.
            array[size] = null;
        }
        this.copyInto(array);
        return array;
    }

    public abstract ReadOnlyIterator createIterator();

    public abstract boolean isPartialView();
}
