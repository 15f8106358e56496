/*
 * Gives a size hint for presizing: a Collection's exact size, or 10 for any other Iterable.
 */
package unnamed;

import java.util.Collection;

public final class Iterables {
    /** The size of a collection, else 10. */
    public static int collectionSizeOrDefault(final Iterable<?> iterable) {
        return iterable instanceof Collection ? ((Collection<?>) iterable).size() : 10;
    }
}
