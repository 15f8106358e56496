/*
 * Collects name-to-value string pairs and can produce a copy in which every key carries a given
 * prefix.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class PrefixMap {

    public final HashMap entries = new HashMap();

    /**
     * Returns a new map and leaves entries untouched; for example {a=1} with prefix "x." gives
     * {x.a=1}.
     */
    public final HashMap withPrefix(String str) {
        HashMap hashMap = new HashMap();
        for (Map.Entry entry : (Set<Map.Entry>) this.entries.entrySet()) {
            String substring = String.valueOf((String) entry.getKey());
            String str2 = (String) entry.getValue();
            hashMap.put(str.concat(substring), str2);
        }
        return hashMap;
    }

    public final void put(String str, String str2) {
        // Names must be non-null; values are not checked.
        ThemeChecks.checkNotNull(str, "Name should be non-null");
        this.entries.put(str, str2);
    }

    @Override
    public final String toString() {
        return MapStringifier.stringify(this.entries);
    }
}
