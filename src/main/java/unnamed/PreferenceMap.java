/*
 * Mutable map of preference keys to values with a freeze flag. While frozen, set throws; get,
 * equality, hashing and printing work at any time. A null value removes the key. A Set value is
 * stored inside an unmodifiable set built by CollectionUtils.toSet, so the stored set itself
 * rejects changes.
 */
package unnamed;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public final class PreferenceMap {
    /**
     * Freeze flag read by checkNotFrozen; the shown code sets it only at construction.
     */
    public final AtomicBoolean frozen;
    public final Map preferencesMap;

    public PreferenceMap(Map preferencesMap, boolean frozen) {
        CommonUtils.requireNonNullArg(preferencesMap, "preferencesMap");
        this.preferencesMap = preferencesMap;
        this.frozen = new AtomicBoolean(frozen);
    }

    public final void checkNotFrozen() {
        // Throws IllegalStateException whenever the flag is true.
        if (!(!this.frozen.get())) {
            throw new IllegalStateException("Do mutate preferences once returned to DataStore.".toString());
        }
    }

    public final Object get(PreferenceKey key) {
        CommonUtils.requireNonNullArg(key, "key");
        return this.preferencesMap.get(key);
    }

    public final void set(PreferenceKey key, Object value) {
        CommonUtils.requireNonNullArg(key, "key");
        checkNotFrozen();
        Map map = this.preferencesMap;
        if (value == null) {
            checkNotFrozen();
            map.remove(key);
            return;
        }
        if (value instanceof Set) {
            Set set = Collections.unmodifiableSet(CollectionUtils.toSet((Iterable) value));
            CommonUtils.requireNonNullValue(set, "unmodifiableSet(value.toSet())");
            map.put(key, set);
        } else {
            map.put(key, value);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof PreferenceMap) {
            // Equality and hash depend only on map contents, not on the frozen flag.
            return CommonUtils.areEqual(this.preferencesMap, ((PreferenceMap) obj).preferencesMap);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.preferencesMap.hashCode();
    }

    @Override
    public final String toString() {
        // Prints entries one per line inside braces, separated by commas.
        return CollectionUtils.joinToString(this.preferencesMap.entrySet(), ",\n", "{\n", "\n}", EntryFormatters.PREFERENCE_ENTRY);
    }

    public PreferenceMap(boolean frozen) {
        // Backed by a new LinkedHashMap, so toString lists keys in insertion order.
        this(new LinkedHashMap(), frozen);
    }
}
