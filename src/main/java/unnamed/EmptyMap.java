/*
 * One shared immutable empty map from Collections.emptyMap; any put on it throws
 * UnsupportedOperationException.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;

public final class EmptyMap {
    /** The empty map. */
    public static final Map<Object, Object> INSTANCE = Collections.emptyMap();
}
