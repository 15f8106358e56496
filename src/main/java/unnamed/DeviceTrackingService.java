package unnamed;

import android.companion.CompanionDeviceManager;
import android.content.Intent;
import android.net.Uri;

/** Companion device tracking: the "Stop" action of a tracking notification (ACTION_DELETE, "mac:" data) ends it. */
public class DeviceTrackingService extends AbstractCompanionService {

    @Override public int onStartCommand(final Intent intent, final int flags, final int start_id) {
        // The intent may be null; it is then handled as having no data, and the service just
        // stops.
        final Uri data = intent == null ? null : intent.getData();
        if (data != null && Intent.ACTION_DELETE.equals(intent.getAction())) {
            // For "mac:" data, the scheme-specific part is the address itself.
            final String mac = data.getSchemeSpecificPart();
            // The address also serves as the tag of the notification cancelled below.
            try { getSystemService(CompanionDeviceManager.class).stopObservingDevicePresence(mac); }
            catch (final RuntimeException ignored) {}     // Not associated (any more)
            new NotificationManagerWrapper(this).notificationManager.cancel(mac, Notifications.TRACKING.id);
        }
        // Stops only for this start id, so a newer start keeps the service running.
        stopSelf(start_id);
        return START_NOT_STICKY;
    }
}
