/*
 * Schedules a Runnable to run once on the main Looper's Handler after a delay. When the delay
 * ends, it can instead hand the task to a fresh thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class DelayedTasks {
    /** Runs the task after the delay in seconds, on the main thread or else a background thread. */
    public static void runLater(final boolean background, final Runnable task, final int delaySeconds) {
        // With background set, the main thread only starts a new Thread when the time is up, and
        // the task runs off the main thread.
        final Runnable start = background ? () -> new Thread(task).start() : task;
        // The long factor keeps large delays from overflowing int: 3 seconds become 3000 ms.
        new Handler(Looper.getMainLooper()).postDelayed(start, delaySeconds * 1000L);
    }
}
