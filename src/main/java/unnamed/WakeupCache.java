package unnamed;

import java.util.concurrent.CopyOnWriteArraySet;

/** The packages (as package URIs) whose next process start is to be recorded as a wake-up. */
public final class WakeupCache extends CopyOnWriteArraySet<Object> {

    /**
     * kind is ignored. Copy-on-write suits frequent reads and rare writes.
     */
    public WakeupCache(final int kind) {}
}
