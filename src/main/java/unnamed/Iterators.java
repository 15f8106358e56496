package unnamed;

import java.util.Collection;
import java.util.Iterator;

public final class Iterators {
    /** Adds what the iterator yields to the collection; true if it changed. */
    public static boolean addAll(final Collection collection, final Iterator iterator) {
        boolean changed = false;
        while (iterator.hasNext()) changed |= collection.add(iterator.next());
        return changed;
    }

    /** Keeps only the elements the predicate accepts; true if any was removed. */
    public static boolean retainIf(final Iterator iterator, final ObjectPredicate predicate) {
        boolean removed = false;
        while (iterator.hasNext()) if (! predicate.apply(iterator.next())) { iterator.remove(); removed = true; }
        return removed;
    }
}
