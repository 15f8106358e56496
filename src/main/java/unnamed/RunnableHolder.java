package unnamed;

/** Holds a runnable until it has run. */
public class RunnableHolder {
    /**
     * Null while no runnable is pending.
     */
    public Runnable pendingRunnable;
}
