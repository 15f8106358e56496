package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.os.SystemClock;
import android.provider.Settings;

import com.rennotix.greenify.GreenifyApplication;

/**
 * Kind 1 turns the screen off without a dimmer: the screen-off timeout is cut to its minimum until
 * the screen is off (at most 15 s), then restored. Needs the permission to write system settings.
 */
public final class ScreenOffTask implements Runnable {

    public ScreenOffTask(final int kind) { this.kind = kind; }

    @Override public void run() {
        if (kind != 1) return;
        final Context context = GreenifyApplication.instance;
        // Without the grant, putInt would throw SecurityException, so the task does nothing.
        if (! Settings.System.canWrite(context)) return;
        final ContentResolver resolver = context.getContentResolver();
        // The current timeout is read first so it can be put back. 30000 ms is used when none is
        // set.
        final int timeout = Settings.System.getInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, 30000);
        // The system raises 0 to its shortest allowed timeout.
        Settings.System.putInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, 0);
        final PowerManagerWrapper power = new PowerManagerWrapper(context);
        // uptimeMillis ignores wall-clock changes. The 15000 ms limit bounds the wait if the
        // screen never goes off.
        final long deadline = SystemClock.uptimeMillis() + 15000;
        while (power.powerManager.isInteractive() && SystemClock.uptimeMillis() < deadline) SystemClock.sleep(500);
        // Restored after the deadline too, so a screen that stayed on keeps its old timeout.
        Settings.System.putInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, timeout);
    }

    public final int kind;
}
