package unnamed;

import android.os.Handler;

/** The main-thread handler of MainThreadExecutor, made on first use under lock. */
public final class LazyHandler {
    public final Object lock = new Object();
    /**
     * Volatile, so a handler made under the lock is fully seen by readers that don't take it.
     */
    public volatile Handler handler;
}
