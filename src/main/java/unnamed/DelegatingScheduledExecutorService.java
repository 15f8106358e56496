/*
 * Wraps a ScheduledExecutorService so that every scheduled job passes through a wrapper. One-shot
 * jobs become a TrackedFutureTask and periodic ones a ReportingRunnable. The caller gets back a
 * ForwardingScheduledFuture that pairs the wrapper with the future the delegate returned. The same
 * delegate is also handed to the parent class.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class DelegatingScheduledExecutorService extends DelegatingExecutorService implements ScheduledExecutorService {

    public DelegatingScheduledExecutorService(ScheduledExecutorService delegate) {
        super(delegate);
        this.delegate = delegate;
    }

    @Override
    public final ScheduledFuture schedule(Runnable command, long delay, TimeUnit unit) {
        // The Runnable is turned into a callable that returns null, so both one-shot overloads
        // share a single TrackedFutureTask path.
        TrackedFutureTask task = new TrackedFutureTask(Executors.callable(command, null));
        // Because the task is passed as a Runnable, the delegate's Runnable overload runs it, and
        // any result is read through the wrapper that is paired into the returned future.
        return new ForwardingScheduledFuture(task, delegate.schedule((Runnable) task, delay, unit));
    }

	@Override
	public final ScheduledFuture schedule(Callable callable, long delay, TimeUnit unit) {
        TrackedFutureTask task = new TrackedFutureTask(callable);
        return new ForwardingScheduledFuture(task, delegate.schedule((Runnable) task, delay, unit));
    }

    @Override
    public final ScheduledFuture scheduleAtFixedRate(Runnable command, long initialDelay,  long period, TimeUnit unit) {
        // A periodic command is wrapped in a ReportingRunnable rather than a TrackedFutureTask,
        // and that same instance runs on every period.
        ReportingRunnable rep = new ReportingRunnable(command);
        return new ForwardingScheduledFuture(rep, delegate.scheduleAtFixedRate(rep, initialDelay, period, unit));
    }

	@Override
    public final ScheduledFuture scheduleWithFixedDelay(Runnable command, long initialDelay, long delay, TimeUnit unit) {
        ReportingRunnable rep = new ReportingRunnable(command);
        return new ForwardingScheduledFuture(rep, delegate.scheduleWithFixedDelay(rep, initialDelay, delay, unit));
    }

	public final ScheduledExecutorService delegate;
}
