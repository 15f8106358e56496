package unnamed;

import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/** Runs tasks on the given executor as TrackedFutureTasks. */
public class DelegatingExecutorService extends AbstractExecutorService implements ListeningExecutorService {
    public final ExecutorService executor;

    public DelegatingExecutorService(ExecutorService executor) {
        this.executor = executor;
    }

    /**
     * Wrapped with a null result, so the future yields null on success.
     */
    @Override public final Listenable submit(Runnable task) { return submit(Executors.callable(task, null)); }

    @Override public final Listenable submit(Runnable task, Object result) { return submit(Executors.callable(task, result)); }

    @Override
    public final Listenable submit(Callable task) {
        // Every submit overload ends here, so each submitted task becomes a TrackedFutureTask.
        final TrackedFutureTask future = new TrackedFutureTask(task);
        // Runs on the wrapped executor. A rejection is thrown from execute before any future is
        // returned.
        execute(future);
        return future;
    }

    @Override public final void execute(Runnable command) { executor.execute(command); }

    /**
     * Lifecycle calls pass straight through, so shutting down this service shuts down the wrapped
     * executor.
     */
    @Override public final void shutdown() { executor.shutdown(); }

    @Override public final List<Runnable> shutdownNow() { return executor.shutdownNow(); }

    @Override public final boolean isShutdown() { return executor.isShutdown(); }

    @Override public final boolean isTerminated() { return executor.isTerminated(); }

    @Override public final boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException { return executor.awaitTermination(timeout, unit); }
}
