package unnamed;

import java.util.HashMap;

public class CompactHashMap<K, V> extends HashMap<K, V> {

    /**
     * Passed as HashMap's initial capacity, not as an entry count: 16 resizes after 12 entries at
     * load 0.75.
     */
    public CompactHashMap(final int expectedSize) { super(expectedSize); }
}
