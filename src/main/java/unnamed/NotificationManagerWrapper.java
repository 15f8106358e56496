package unnamed;

import android.app.NotificationManager;
import android.content.Context;

public final class NotificationManagerWrapper {
    public NotificationManagerWrapper(final Context context) {
        // Each new wrapper looks the service up again.
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
    public final NotificationManager notificationManager;
}
