package unnamed;

/** A thread that runs a ValueProvider (AppUtils.startThreadIf). */
public final class TaskThread extends Thread {
    /**
     * kind is accepted but not stored.
     */
    public TaskThread(final ValueProvider provider, final int kind) { this.provider = provider; }
    @Override public void run() { provider.produce(); }
    public final ValueProvider provider;
}
