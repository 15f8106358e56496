package unnamed;

import android.app.Activity;

import java.io.IOException;

/** Kind 0 refreshes the options menu; kind 1 (a background thread) grants READ_LOGS to this app through the root shell. */
public final class ActivityTask implements Runnable {
    public ActivityTask(final Activity activity, final int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override public void run() {
        if (kind == 0) { activity.invalidateOptionsMenu(); return; }
        // waitFor blocks until su exits, so this must stay off the main thread; a failure or
        // interrupt leaves the permission as it was.
        try {
            Runtime.getRuntime().exec(new String[] { "su", "-c", "pm grant " + activity.getPackageName() + " android.permission.READ_LOGS" }).waitFor();
        } catch (final IOException | InterruptedException ignored) {}
    }

    public final Activity activity;
    public final int kind;
}
