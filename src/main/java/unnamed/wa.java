package unnamed;

import java.util.Collection;

public final class wa {
    /** The size of a collection, else 10. */
    public static int L(final Iterable<?> iterable) {
        // 10 is only a size hint; a non-collection is not walked.
        return iterable instanceof Collection ? ((Collection<?>) iterable).size() : 10;
    }
}
