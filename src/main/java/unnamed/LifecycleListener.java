package unnamed;

/** Told when its host goes away. */
public interface LifecycleListener {
    /**
     * Called with the host that is going away.
     */
    void dismissProgressDialog(LifecycleHost host);
}
