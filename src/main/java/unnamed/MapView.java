/*
 * Set view over a map, with behaviour set by mode. Mode 0 is the entry set and mode 1 the key set
 * of a CompactHashMap; any other mode is the entry set of an AbstractConcurrentMap. For the
 * compact map, each operation delegates to the backing map when one exists and otherwise works on
 * the compact arrays directly. Changes made through the view change the underlying map.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

public class MapView extends AbstractSet {
    public final int mode;
    public final AbstractMap map;


    /**
     * The mode drives every cast below, so a map of the wrong kind for its mode fails with
     * ClassCastException on first use.
     */
    public MapView(AbstractMap map, int i) {
        super();
        this.mode = i;
        this.map = map;
    }

    @Override
    public final void clear() {
        switch (this.mode) {
            case 0:
                ((CompactHashMap) this.map).clear();
                return;
            case 1:
                ((CompactHashMap) this.map).clear();
                return;
            default:
                ((AbstractConcurrentMap) this.map).clear();
                return;
        }
    }

    @Override
    public final int size() {
        switch (this.mode) {
            case 0:
                return ((CompactHashMap) this.map).size();
            case 1:
                return ((CompactHashMap) this.map).size();
            default:
                return ((AbstractConcurrentMap) this.map).size();
        }
    }

    /**
     * Only the concurrent entry view supports add. It returns false when an equal key-value pair
     * is present and otherwise calls putEntry, including when the key exists with another value.
     * Modes 0 and 1 fall to AbstractSet.add, which throws UnsupportedOperationException.
     */
    @Override
    public boolean add(Object obj) {
        switch (this.mode) {
            case 2:
                Map.Entry entry = (Map.Entry) obj;
                if (contains(entry)) {
                    return false;
                }
                ((AbstractConcurrentMap) this.map).putEntry((Comparable) entry.getKey(), entry.getValue());
                return true;
            default:
                return super.add(obj);
        }
    }

    @Override
    public final boolean contains(Object obj) {
        boolean z = false;
        switch (this.mode) {
            case 1:
                return ((CompactHashMap) this.map).containsKey(obj);
            case 0:
                // Without a backing map, the key's index is found and the value at that index is
                // compared, so a key present with a different value yields false.
                CompactHashMap compactHashMap = (CompactHashMap) this.map;
                Map backingMap = compactHashMap.backingMap();
                if (backingMap != null) {
                    return backingMap.entrySet().contains(obj);
                }
                if (!(obj instanceof Map.Entry)) {
                    return false;
                }
                Map.Entry entry = (Map.Entry) obj;
                int indexOf = compactHashMap.indexOf(entry.getKey());
                if (indexOf != -1 && Equality.valuesEqual(compactHashMap.values[indexOf], entry.getValue())) {
                    z = true;
                }
                return z;
            default:
                Map.Entry entry2 = (Map.Entry) obj;
                Object obj2 = ((AbstractConcurrentMap) this.map).get(entry2.getKey());
                Object value = entry2.getValue();
                // Values match by identity or equals, so an entry with a null value matches
                // whenever get returns null.
                if (obj2 == value || (obj2 != null && obj2.equals(value))) {
                    z = true;
                }
                return z;
        }
    }

    @Override
    public final boolean remove(Object obj) {
        boolean z = false;
        switch (this.mode) {
            case 1:
                CompactHashMap compactHashMap = (CompactHashMap) this.map;
                Map backingMap = compactHashMap.backingMap();
                if (backingMap != null) {
                    return backingMap.keySet().remove(obj);
                }
                // Any result other than the ABSENT sentinel counts as a removed key.
                if (compactHashMap.removeKey(obj) != CompactHashMap.ABSENT) {
                    z = true;
                }
                return z;
            case 0:
                CompactHashMap compactHashMap2 = (CompactHashMap) this.map;
                Map backingMap2 = compactHashMap2.backingMap();
                if (backingMap2 != null) {
                    return backingMap2.entrySet().remove(obj);
                }
                if (obj instanceof Map.Entry) {
                    Map.Entry entry = (Map.Entry) obj;
                    if (!compactHashMap2.isEmpty()) {
                        int allocate = compactHashMap2.allocate();
                        // The lookup takes both key and value, so an entry whose key is present
                        // with a different value is left in place.
                        int findEntry = CompactHashing.findEntry(entry.getKey(), entry.getValue(), allocate, compactHashMap2.table, compactHashMap2.links, compactHashMap2.entries, compactHashMap2.values);
                        if (findEntry != -1) {
                            compactHashMap2.removeAt(findEntry, allocate);
                            // size() reflects the removal only once count is decremented here,
                            // after removeAt.
                            compactHashMap2.count--;
                            compactHashMap2.afterRemoval();
                            return true;
                        }
                    }
                }
                return false;
            default:
                Map.Entry entry2 = (Map.Entry) obj;
                // Removes by key only after confirming that the exact key-value pair is present.
                if (contains(entry2)) {
                    ((AbstractConcurrentMap) this.map).remove(entry2.getKey());
                    return true;
                }
                return false;
        }

    }

    @Override
    public Iterator iterator() {
        switch (this.mode) {
            case 1:
                CompactHashMap compactHashMap = (CompactHashMap) this.map;
                Map backingMap = compactHashMap.backingMap();
                // CompactIterator is given 0 in the key view and 1 in the entry view.
                return backingMap != null ? backingMap.keySet().iterator() : new CompactIterator(compactHashMap, 0);
            case 0:
                CompactHashMap compactHashMap2 = (CompactHashMap) this.map;
                Map backingMap2 = compactHashMap2.backingMap();
                return backingMap2 != null ? backingMap2.entrySet().iterator() : new CompactIterator(compactHashMap2, 1);
            default:
                return new BackingMapIterator((AbstractConcurrentMap) this.map);
        }
    }
}
