package unnamed;

import android.app.AlarmManager;
import android.content.Context;
import android.os.SystemClock;

/** Runs tasks after a delay through the alarm service, so they run while the device sleeps. */
public class AlarmScheduler {

    public AlarmScheduler(final Context context) { alarmManager = context.getSystemService(AlarmManager.class); }

    public void schedule(final Task task, final long delay) {
        // Wakes the device at the exact time, counting time asleep. With a null handler the task
        // runs on the main thread; the tag is the task's class name.
        alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + delay, task.getClass().getSimpleName(), task, null);
    }

    /**
     * Cancels only if given the same task instance that was scheduled.
     */
    public void cancel(final Task task) { alarmManager.cancel(task); }

    /**
     * An inner class, so each task belongs to one scheduler instance.
     */
    public abstract class Task implements Runnable, AlarmManager.OnAlarmListener {
        @Override public void onAlarm() { run(); }
    }

    public final AlarmManager alarmManager;
}
