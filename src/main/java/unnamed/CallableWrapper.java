/*
 * Wraps a Callable so that calling it does not run the work itself. It submits a TaskRunner built
 * with mode 4, the callable and the EventRouter to the executor held by the
 * DelegatingExecutorService.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class CallableWrapper implements Callable {
    public final DelegatingExecutorService executorHolder;
    public final Callable callable;
    public final EventRouter callback;

    public CallableWrapper(DelegatingExecutorService executorWrapper, Callable callable, EventRouter callback) {
        this.executorHolder = executorWrapper;
        this.callable = callable;
        this.callback = callback;
    }

    @Override
    public final Object call() {
        final DelegatingExecutorService executorHolder = this.executorHolder;

        final Callable callable = this.callable;
        final EventRouter callback = this.callback;

        // The result is whatever submit returns, not the wrapped callable's own value.
        return executorHolder.executor.submit(new TaskRunner (4, callable, callback));
    }
}
