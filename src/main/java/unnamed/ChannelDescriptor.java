package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

/** A notification channel, created on first use of its id. */
public final class ChannelDescriptor {

    public ChannelDescriptor(final String id, final int nameRes, final int importance) {
        this.id = id;
        this.nameRes = nameRes;
        this.importance = importance;
    }

    public String getId(final Context context) {
        final NotificationManager nm = context.getSystemService(NotificationManager.class);
        // Created only when absent; an existing channel with this id is left as it is.
        if (nm.getNotificationChannel(id) == null)
            nm.createNotificationChannel(new NotificationChannel(id, context.getText(nameRes), importance));
        return id;
    }

    public final String id;
    public final int nameRes;
    public final int importance;
}
