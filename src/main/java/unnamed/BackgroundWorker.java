package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** One background thread that runs submitted tasks in order. */
public final class BackgroundWorker {
    /**
     * One thread, so tasks run one at a time in submission order.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public final void submit(final Runnable task) { executor.execute(task); }

    /**
     * The returned Future is dropped, so an exception thrown by the task is never seen.
     */
    public final void submit(final Callable task) { executor.submit(task); }

    public final ResultTask submitTask(final Runnable task) { return new ResultTask(executor.submit(task)); }
}
