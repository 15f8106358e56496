package unnamed;

/** A value made on first get(); one provided later (TaskRunner kind 1) replaces delegate and is handed to the waiting handler. */
public abstract class LazyProvider {
    /**
     * A private marker, so no provided value can be taken for an unset one.
     */
    public static final Object UNINITIALIZED = new Object();

    public abstract Object get();

    public volatile Object delegate = UNINITIALIZED;
    public DeferredHandler handler;
}
