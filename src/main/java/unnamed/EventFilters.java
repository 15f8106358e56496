package unnamed;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** Origins, events and parameters reserved by the analytics SDK. */
public final class EventFilters {
    /**
     * Shared mutable statics used for exact, case-sensitive membership tests.
     */
    public static final Set<String> RESERVED_ORIGINS = new HashSet<>(Arrays.asList("fcm", "fiam"));
    /**
     * "_cd" is in both the reserved events and the reserved params.
     */
    public static final Set<String> RESERVED_EVENTS = new HashSet<>(Arrays.asList("_in", "_xa", "_xu", "_aq", "_aa", "_ai", "_ac", "_cd"));
    public static final Set<String> RESERVED_PARAMS = new HashSet<>(Arrays.asList("_e", "_f", "_iap", "_s", "_au", "_ui", "_cd"));
}
