/*
 * Filters in place through the iterator, so the iterator must support remove.
 */
package unnamed;

import java.util.Iterator;

public final class Iterators {
    /** Keeps only the elements the predicate accepts; true if any was removed. */
    public static boolean retainIf(final Iterator iterator, final ObjectPredicate predicate) {
        boolean removed = false;
        // Each element is tested once; if nothing is removed, or the iterator is empty, the result
        // is false.
        while (iterator.hasNext()) if (! predicate.apply(iterator.next())) { iterator.remove(); removed = true; }
        return removed;
    }
}
