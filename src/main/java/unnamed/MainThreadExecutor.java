/*
 * Posts tasks to the main looper through one lazily built Handler held in a LazyHandler.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/** Singleton that posts tasks to the main thread. */
public final class MainThreadExecutor extends MainThreadExecutorBase {

    public final LazyHandler handlerHolder = new LazyHandler();

    public static volatile MainThreadExecutor instance;

    /**
     * Double-checked locking: the volatile field lets the fast path skip the lock once the
     * instance exists.
     */
    public static MainThreadExecutor getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (MainThreadExecutor.class) {
            if (instance == null) {
                instance = new MainThreadExecutor();
            }
            return instance;
        }
    }

    public final void postToMainThread(Runnable task) {
        LazyHandler holder = this.handlerHolder;
        // The handler is created once under holder.lock; the second null check stops two racing
        // threads from each creating one.
        if (holder.handler == null) {
            synchronized (holder.lock) {
                if (holder.handler == null) {
                    holder.handler = Handler.createAsync(Looper.getMainLooper());
                }
            }
        }
        holder.handler.post(task);
    }
}
