package unnamed;

import java.util.HashMap;

/** A hash multimap (set values). */
public final class Cm implements V {
    public final HashMap<Object, G> map = new HashMap<>();

    /**
     * Creates and stores an empty G on the first lookup of a key, so it never returns null.
     */
    @Override public G g(final Object key) { return map.computeIfAbsent(key, k -> new G()); }
}
