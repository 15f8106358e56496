package unnamed;

import java.util.LinkedHashMap;

/** A multimap's key to value-collection map, in insertion order. */
public class BackingMap extends LinkedHashMap {
    /**
     * capacity only sizes the table; iteration still follows insertion order.
     */
    public BackingMap(int capacity) {
        super(capacity);
    }
}
