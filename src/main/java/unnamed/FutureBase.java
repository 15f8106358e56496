package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/** A future's state: value is set once, by compare-and-set through STATE_HELPER. */
public class FutureBase {
    public static boolean causesEnabled = false;
    public static final StateHelper STATE_HELPER = new StateHelper();
    /** the value that stands for a null result */
    public static final Object NULL = new Object();
    public volatile Object value;

    /** Wakes the threads waiting for the value. */
    public static void complete(final FutureBase future) {
        // notifyAll requires holding the future's own monitor.
        synchronized (future) { future.notifyAll(); }
    }

    /** Records the failure unless a value is already set. */
    public final void setException(final Throwable e) {
        // Only the first completion wins: the compare-and-set fails if value is already set, and
        // then nobody is woken.
        if (STATE_HELPER.compareAndSetValue(this, null, new FailedFuture(e))) complete(this);
    }

    public static final class StateHelper {
        /**
         * The updater finds the volatile Object field by name; renaming value makes this throw
         * when the class loads.
         */
        static final AtomicReferenceFieldUpdater<FutureBase, Object> VALUE = AtomicReferenceFieldUpdater.newUpdater(FutureBase.class, Object.class, "value");

        public final boolean compareAndSetValue(final FutureBase future, final Object expect, final Object update) {
            // Compares by reference, so expect must be the very object held, such as null or NULL.
            return VALUE.compareAndSet(future, expect, update);
        }
    }
}
