package unnamed;

/** Stops a service when its owner's lifecycle ends. */
public final class LifecycleCallback {

    public interface Stoppable { void stop(); }

    /**
     * The service to stop; set by its owner.
     */
    public Stoppable service;
}
