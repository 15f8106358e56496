package unnamed;

import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/** Completes when all its input futures have; get gives the inputs. */
public final class BatchFuture implements Listenable {
    public final List inputs;

    public BatchFuture(List inputs) {
        this.inputs = inputs;
    }

    @Override
    public final void addListener(Runnable listener, Executor executor) {
        // A new thread per listener waits for every input, then hands the listener to executor.
        new Thread(() -> {
            try {
                get();
            } catch (InterruptedException ignored) {
            }
            executor.execute(listener);
        }).start();
    }

    @Override
    public final Object get() throws InterruptedException {
        // Failures and cancellations of inputs are swallowed, so this waits for all of them but
        // never throws them.
        for (final Object input : inputs) try {
            ((Future) input).get();
        } catch (ExecutionException | RuntimeException ignored) {
        }
        return inputs;
    }

    /**
     * The timeout is ignored; this waits without limit.
     */
    @Override
    public final Object get(long timeout, TimeUnit unit) throws InterruptedException {
        return get();
    }

    @Override
    public final boolean isDone() {
        for (final Object input : inputs) if (!((Future) input).isDone()) return false;
        return true;
    }

    @Override
    public final boolean cancel(boolean interrupt) {
        boolean cancelled = false;
        for (final Object input : inputs) cancelled |= ((Future) input).cancel(interrupt);
        return cancelled;
    }

    @Override
    public final boolean isCancelled() {
        return false;
    }
}
