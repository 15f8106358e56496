/*
 * Reads and writes List fields held at raw memory offsets inside objects through MemoryAccess.
 * ensureMutableList swaps an empty, unmodifiable or UnmodifiableStringList value for a growable
 * list before callers add to it. makeImmutable freezes the field in place, and mergeList appends a
 * source object's list to the same field of a target.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ListFieldAccessor extends ListFieldBase {
    public static final Class UNMODIFIABLE_LIST_CLASS = Collections.unmodifiableList(Collections.emptyList()).getClass();

    /** Returns the list stored at the offset, replacing it with a mutable copy if needed. */
    public static List ensureMutableList(Object obj, int size, long offset) {
        List list = (List) MemoryAccess.MEMORY.getObject(obj, offset);
        if (list.isEmpty()) {
            // Any empty list is replaced rather than reused: an ExtendedList by a
            // LazyStringArrayList, any other by an ArrayList, both with capacity size.
            List mutableList = list instanceof ExtendedList ? new LazyStringArrayList(size) : new ArrayList(size);
            MemoryAccess.putObject(obj, offset, mutableList);
            return mutableList;
        } else if (UNMODIFIABLE_LIST_CLASS.isAssignableFrom(list.getClass())) {
            // The capacity is the current size plus the expected growth. For example, 3 elements
            // and size 10 give 13.
            ArrayList arrayCopy = new ArrayList(list.size() + size);
            arrayCopy.addAll(list);
            MemoryAccess.putObject(obj, offset, arrayCopy);
            return arrayCopy;
        } else {
            if (!(list instanceof UnmodifiableStringList)) {
                // Any other non-empty list is treated as already mutable and returned as stored.
                return list;
            }
            LazyStringArrayList lazyCopy = new LazyStringArrayList(list.size() + size);
            lazyCopy.addAll((UnmodifiableStringList) list);
            MemoryAccess.putObject(obj, offset, lazyCopy);
            return lazyCopy;
        }
    }

    @Override
    public final void makeImmutable(Object obj, long offset) {
        List copy;
        List list = (List) MemoryAccess.MEMORY.getObject(obj, offset);
        // An ExtendedList is frozen through its own copy(), and an already-unmodifiable list is
        // left untouched. Anything else is wrapped in Collections.unmodifiableList.
        if (list instanceof ExtendedList) {
            copy = ((ExtendedList) list).copy();
        } else if (UNMODIFIABLE_LIST_CLASS.isAssignableFrom(list.getClass())) {
            return;
        } else {
            copy = Collections.unmodifiableList(list);
        }
        MemoryAccess.putObject(obj, offset, copy);
    }

    @Override
    public final void mergeList(Object target, long offset, Object source) {
        List list = (List) MemoryAccess.MEMORY.getObject(source, offset);
        List mutableList = ensureMutableList(target, list.size(), offset);
        int size = mutableList.size();
        int sourceSize = list.size();
        // If the target was empty, ensureMutableList installed a fresh empty list, so size is 0.
        // The source list object itself is then stored in the target rather than copied. Otherwise
        // the source elements are appended.
        if (size > 0 && sourceSize > 0) {
            mutableList.addAll(list);
        }
        List merged = size > 0 ? mutableList : list;
        MemoryAccess.putObject(target, offset, merged);
    }

    @Override
    public final List getList(Object obj, long offset) {
        // When a list has to be created or copied, 10 is the extra capacity reserved.
        return ensureMutableList(obj, 10, offset);
    }
}
