package unnamed;

/** Waits for a submitted task to finish. */
public final class TaskAwaiter {
    public static Object await(final ResultTask task) throws Exception {
        // Blocks until the task ends; a task failure comes out as ExecutionException.
        return task.future.get();
    }
}
