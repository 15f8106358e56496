package unnamed;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;

/** A map from each key to a collection of values, the collection made by the subclass. */
public abstract class MultimapBase {

    public MultimapBase(final Map map) { this.map = map; }

    public abstract Collection createCollection();

    public final synchronized boolean put(final Object key, final Object value) {
        // A key's collection is made on its first put. The result follows the collection's add,
        // e.g. false for a duplicate in a set.
        return ((Collection) map.computeIfAbsent(key, k -> createCollection())).add(value);
    }

    public final synchronized Collection get(final Object key) {
        final Collection values = (Collection) map.get(key);
        // A missing key gives an empty set. The view is read-only but reflects later puts.
        return values == null ? Collections.emptySet() : Collections.unmodifiableCollection(values);
    }

    private final Map map;
}
