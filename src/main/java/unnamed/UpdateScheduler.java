package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;
import android.os.SystemClock;

import com.rennotix.greenify.GreenifyApplication;

/** Refreshes the quick-action notifications every minute while the screen is on; with the screen off, once it wakes. */
public final class UpdateScheduler {

    public UpdateScheduler(final Context context, final PendingIntent pendingIntent) {
        this.context = context;
        this.pendingIntent = pendingIntent;
        this.runnable = new DispatchRunnable(new QuickActionHolder(context, INTERVAL), 15);
        this.receiver = new ScreenOffReceiver(this, 11);
        final IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        context.getApplicationContext().registerReceiver((ScreenOffReceiver) receiver, filter);
        // Nothing is posted when the screen is already off; the minute loop then waits for a
        // screen change.
        if (context.getSystemService(PowerManager.class).isInteractive()) GreenifyApplication.handler.postDelayed((DispatchRunnable) runnable, INTERVAL);
    }

    /** Screen on: refresh now and every minute; screen off: stop, and refresh by a non-waking alarm. */
    public void onScreenChanged(final boolean on) {
        // Removing first keeps repeated screen-on changes from running two loops at once.
        GreenifyApplication.handler.removeCallbacks((DispatchRunnable) runnable);
        final AlarmManager am = ((Context) context).getSystemService(AlarmManager.class);
        // ELAPSED_REALTIME does not wake the device, so with the screen off the refresh waits
        // until the device wakes.
        if (on) {
            // The alarm set at screen-off is cancelled so it cannot add a second refresh.
            am.cancel((PendingIntent) pendingIntent);
            GreenifyApplication.handler.post((DispatchRunnable) runnable);
        } else am.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + INTERVAL, (PendingIntent) pendingIntent);
    }

    /**
     * One minute in milliseconds, used for both the loop and the alarm delay.
     */
    private static final long INTERVAL = 60_000L;
    public final Object context;
    public final Object pendingIntent;
    public final Object runnable;
    public final Object receiver;
}
