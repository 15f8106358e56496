package unnamed;

import java.util.HashSet;
import java.util.Set;

/** The services an app was bound to and started by others. */
public final class AttachRecord {
    /**
     * Sets, so recording a name already present changes nothing.
     */
    public final Set<String> bound = new HashSet<>(), started = new HashSet<>();
}
