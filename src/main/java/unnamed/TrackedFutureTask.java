package unnamed;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;

/** A task whose listeners run when it completes (at once if it already has). */
public final class TrackedFutureTask extends FutureTask implements Listenable {
    private final ArrayList<Object[]> listeners = new ArrayList<>();

    public TrackedFutureTask(Callable callable) {
        super(callable);
    }

    @Override
    public final void addListener(Runnable listener, Executor executor) {
        synchronized (listeners) {
            // The isDone check and the add share the lock with done, so each listener is either
            // queued or run here, never lost or run twice.
            if (!isDone()) {
                listeners.add(new Object[] { listener, executor });
                return;
            }
        }
        // Runs outside the lock, on the listener's own executor.
        executor.execute(listener);
    }

    @Override
    protected final void done() {
        final Object[][] pending;
        synchronized (listeners) {
            // Take the listeners and clear them under the lock, then run them outside it in the
            // order they were added.
            pending = listeners.toArray(new Object[0][]);
            listeners.clear();
        }
        for (final Object[] listener : pending) ((Executor) listener[1]).execute((Runnable) listener[0]);
    }
}
