package unnamed;

public interface LifecycleRegistry {
    /**
     * Takes lifecycle events one at a time, as they happen.
     */
    void handleLifecycleEvent(LifecycleEvent event);
}
