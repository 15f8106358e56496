package unnamed;

import android.os.Handler;
import android.os.Looper;

/** Runs its task later on the main thread; calls made while one is pending are folded into it. */
public final class LazyInitializer implements Runnable {
	public final Runnable task;
	/**
	 * Bound to the main looper, so the task always runs on the main thread.
	 */
	public final Handler handler = new Handler(Looper.getMainLooper());

	public LazyInitializer(final Runnable task) { this.task = task; }

	@Override public final void run() {
		// Removing first leaves at most one pending post, however often run() is called.
		handler.removeCallbacks(task);
		handler.post(task);
	}
}
