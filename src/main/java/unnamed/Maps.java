/*
 * Presizes and fills LinkedHashMaps.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.List;

public final class Maps {
    /** The map capacity holding n entries without a resize. */
    public static int mapCapacity(final int n) {
        if (n < 0) return n;
        // Below 3, one slot more is enough: 2 gives 3.
        if (n < 3) return n + 1;
        // Sizes for the 0.75 load factor: 12 gives 17, so 12 entries fit without a resize; from
        // 2^30 on it returns Integer.MAX_VALUE.
        return n < 1073741824 ? (int) (n / 0.75f + 1.0f) : Integer.MAX_VALUE;
    }

    /** The pairs as a map, in order. */
    public static LinkedHashMap<Object, Object> toMap(final List<?> pairs) {
        final LinkedHashMap<Object, Object> map = new LinkedHashMap<>(mapCapacity(pairs.size()));
        // Each element must be a Pair; a repeated key keeps its first position but takes the last
        // value.
        for (final Object pair : pairs) map.put(((Pair) pair).first, ((Pair) pair).second);
        return map;
    }
}
