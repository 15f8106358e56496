package unnamed;

import java.util.Collection;
import java.util.Set;

/** Key to value-set multimap over a BackingMap; subclasses make the collections. */
public abstract class BaseMultimap {
    public final BackingMap map;
    public int valuesPerKey;
    public ValueEntry header;

    public BaseMultimap(BackingMap map) {
        this.map = map;
    }

    /**
     * Empties every key; header and valuesPerKey are left as they were.
     */
    public void init() {
        map.clear();
    }

    public abstract Collection createEntries();

    public abstract Collection createCollection(Object key);

    public final boolean put(Object key, Object value) {
        Collection values = (Collection) map.get(key);
        if (values == null) {
            values = createCollection(key);
            map.put(key, values);
        }
        return values.add(value);
    }

    /** The values of key; an empty set for a key with none. */
    public final Set get(Object key) {
        final Collection values = (Collection) map.get(key);
        // For a missing key a fresh collection is returned but not stored, so adding to it is
        // lost.
        return (Set) (values != null ? values : createCollection(key));
    }
}
