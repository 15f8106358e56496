/*
 * Keeps the TaskExecutor given at construction in a final field, so it cannot be replaced later.
 */
package unnamed;

/** The transport's work initializer: its start-up task runs on executor (Transport, TaskRunnable's default case). */
public class WorkInitializer {
    public WorkInitializer(final TaskExecutor executor) { this.executor = executor; }

    public final TaskExecutor executor;
}
