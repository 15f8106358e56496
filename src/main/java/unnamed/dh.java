package unnamed;

import java.util.Collections;
import java.util.Map;

/**
 * One shared immutable map; any put on it throws.
 */
public final class dh {
    /** The empty map. */
    public static final Map<Object, Object> i = Collections.emptyMap();
}
