/*
 * Helpers for map fields: summing a size figure across entries, and merging one map into another.
 */
package unnamed;

import java.util.Map;
import java.util.Set;

public final class MapOps {
    public static int hashEntries(int fieldNumber, Object map, Object entryCodec) {
        MutableMapField variantMap = (MutableMapField) map;
        MapEntryCodec builder = (MapEntryCodec) entryCodec;
        if (variantMap.isEmpty()) {
            return 0;
        }
        int h = 0;
        // Each entry adds its tag size for the field number and its encoded entry size, combined
        // with the running total by SizeMath.accumulate; an empty map yields 0.
        for (Map.Entry entry : (Set<Map.Entry>) variantMap.entrySet()) {
            Object key = entry.getKey();
            Object value = entry.getValue();
            int tagSize = WireSizes.tagSize(fieldNumber);
            int entrySize = MapEntryCodec.entrySize(builder.metadata, key, value);
            h = SizeMath.accumulate(entrySize, entrySize, tagSize, h);
        }
        return h;
    }

    public static MutableMapField mergeInto(Object base, Object other) {
        MutableMapField result = (MutableMapField) base;
        Map m = (MutableMapField) other;
        if (!m.isEmpty()) {
            // An immutable base is replaced by mutableCopy before putAll, so callers must use the
            // returned map, which may not be base.
            if (!result.mutable) {
                result = result.mutableCopy();
            }
            result.ensureMutable();
            if (!m.isEmpty()) {
                result.putAll(m);
            }
        }
        return result;
    }
}
