package unnamed;

/** Holds the registry callbacks are registered with. */
public class CallbackHost {
    /**
     * Each host has its own registry, made with the host.
     */
    public final CallbackRegistry registry = new CallbackRegistry();
}
