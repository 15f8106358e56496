package unnamed;

/** Runs the wrapped task; kind tells the call site it came from. */
public final class RunnableWrapper implements Runnable {
    public RunnableWrapper(final Runnable task, final int kind) {
        this.task = task;
        this.kind = kind;
    }

    /**
     * kind never changes what runs, and the task runs on the caller's thread.
     */
    @Override public void run() { task.run(); }

    public final Runnable task;
    public final int kind;
}
