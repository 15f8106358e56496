package unnamed;

/** A service whose work runs on executor. */
public class ExecutorService2 {
    public ExecutorService2(final TaskExecutor executor) { this.executor = executor; }

    public final TaskExecutor executor;
}
