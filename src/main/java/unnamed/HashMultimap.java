/*
 * Multimap backed by a HashMap from keys to WrappedCollection.
 */
package unnamed;

import java.util.HashMap;

/** A hash multimap (set values). */
public final class HashMultimap implements Multimap {
    public final HashMap<Object, WrappedCollection> map = new HashMap<>();

    /**
     * computeIfAbsent stores an empty collection on the first lookup, so even a read adds the key
     * to map.
     */
    @Override public WrappedCollection get(final Object key) { return map.computeIfAbsent(key, k -> new WrappedCollection()); }
}
