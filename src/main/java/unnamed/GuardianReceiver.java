package unnamed;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/** Fired by a guardian service's alarm: starts that service again with the revive action. */
public final class GuardianReceiver extends BroadcastReceiver {

    public static PendingIntent getPendingIntent(final Context service) {
        final Intent intent = new Intent(ACTION_REVIVE_SERVICE).setClass(service, GuardianReceiver.class)
                .putExtra(EXTRA_SERVICE, new ComponentName(service, service.getClass()));
        // The request code is the class name's hash, so each service class gets its own
        // PendingIntent; FLAG_UPDATE_CURRENT refreshes its extras.
        return PendingIntent.getBroadcast(service, service.getClass().getName().hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    @Override public void onReceive(final Context context, final Intent intent) {
        // A missing extra, or one of another type, yields null and the broadcast is ignored.
        final ComponentName service = intent.getParcelableExtra(EXTRA_SERVICE, ComponentName.class);
        // startForegroundService obliges the revived service to call startForeground soon after
        // starting.
        if (service != null) context.startForegroundService(new Intent(ACTION_REVIVE_SERVICE).setComponent(service));
    }

    private static final String ACTION_REVIVE_SERVICE = "com.rennotix.action.REVIVE_SERVICE";
    private static final String EXTRA_SERVICE = "service";
}
