package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.service.notification.StatusBarNotification;

/** The app's notification channels; each posts under its own notification id. */
public enum Notifications {
    /**
     * Each id must stay unique: a post replaces any notification with the same tag and id.
     */
    GENERAL(1000), ALERTS(2000), TRACKER(7000), TRACKING(7100), POSTPONED(1001), ACTIVE(1002), PENDING(1003);

    Notifications(final int id) { this.id = id; }

    public Notification build(final Context context, final Notification.Builder builder) {
        // Channels exist only from API 26; older platforms build without one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final NotificationManager nm = new NotificationManagerWrapper(context).notificationManager;
            // The channel id is the lowercased constant name, e.g. ALERTS gives "alerts". ROOT
            // avoids locale-specific case rules.
            final String channel = name().toLowerCase(java.util.Locale.ROOT);
            // An existing channel is left as is, including any importance the user changed.
            if (nm.getNotificationChannel(channel) == null)
                nm.createNotificationChannel(new NotificationChannel(channel, name(), NotificationManager.IMPORTANCE_LOW));
            builder.setChannelId(channel);
        }
        return builder.build();
    }

    public void post(final Context context, final String tag, final Notification.Builder builder) {
        new NotificationManagerWrapper(context).notificationManager.notify(tag, id, build(context, builder));
    }

    /** The group's summary: posted without a tag. */
    public void postSummary(final Context context, final Notification.Builder builder) {
        post(context, null, builder);
    }

    public void cancel(final Context context, final String tag) {
        new NotificationManagerWrapper(context).notificationManager.cancel(tag, id);
    }

    public void cancelAll(final Context context) {
        final NotificationManager nm = new NotificationManagerWrapper(context).notificationManager;
        for (final StatusBarNotification sbn : nm.getActiveNotifications())
            if (sbn.getId() == id) nm.cancel(sbn.getTag(), id);
    }

    public final int id;
}
