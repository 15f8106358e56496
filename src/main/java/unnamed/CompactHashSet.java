package unnamed;

import java.util.HashSet;

public class CompactHashSet<E> extends HashSet<E> {

    /**
     * Passed as the initial capacity: 16 resizes after 12 elements at the default load factor of
     * 0.75.
     */
    public CompactHashSet(final int expectedSize) { super(expectedSize); }
}
