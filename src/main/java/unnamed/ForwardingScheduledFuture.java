/*
 * Joins two futures into one. Result, listeners, cancellation state and getDelegate go to the
 * Listenable delegate, while getDelay and compareTo go to the scheduled one, so the object is
 * ordered by the scheduled task's timing but completes with the delegate. cancel ties the two
 * together.
 */
package unnamed;

import java.util.concurrent.Delayed;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/** A scheduled future implementation that forwards its calls to delegates. */
public final class ForwardingScheduledFuture extends AbstractForwarder implements ScheduledFuture, Listenable, Future {
    public final ScheduledFuture scheduledDelegate;
    public final Listenable       delegate;

    /**
     * The listenable future is held through its Listenable type; neither argument is checked for
     * null.
     */
    public ForwardingScheduledFuture(ListenableTaskFuture delegate, ScheduledFuture scheduledDelegate) {
        this.delegate = delegate;
        this.scheduledDelegate = scheduledDelegate;
    }

    public final boolean cancelDelegate(boolean mayInterruptIfRunning) {
        return this.delegate.cancel(mayInterruptIfRunning);
    }

    @Override
    public final void addListener(Runnable listener, Executor executor) {
        this.delegate.addListener(listener, executor);
    }

    @Override
    public final boolean cancel(boolean mayInterruptIfRunning) {
        // The scheduled task is cancelled only after the delegate accepts cancellation; when the
        // delegate refuses, false is returned and the scheduled task is left alone.
        if (cancelDelegate(mayInterruptIfRunning)) {
            scheduledDelegate.cancel(mayInterruptIfRunning);
            return true;
        }
        return false;
    }

    @Override
    public final int compareTo(Object obj) {
        // Ordering compares against the scheduled future, not the delegate.
        Delayed other = (Delayed) obj;
        return scheduledDelegate.compareTo(other);
    }

    @Override
    public final Object get() throws InterruptedException, ExecutionException {
        return this.delegate.get();
    }

    @Override
    public final Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return this.delegate.get(timeout, unit);
    }

    @Override
    public final long getDelay(TimeUnit unit) {
        return scheduledDelegate.getDelay(unit);
    }

    @Override
    public final boolean isCancelled() {
        return this.delegate.isCancelled();
    }

    @Override
    public final boolean isDone() {
        return this.delegate.isDone();
    }

    @Override
    public final Object getDelegate() {
        return this.delegate;
    }
}
