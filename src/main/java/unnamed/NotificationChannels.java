package unnamed;

import android.app.NotificationManager;

import com.rennotix.greenify.R;

public final class NotificationChannels {

    public static final NotificationChannels sInstance = new NotificationChannels();

    /**
     * Minimum importance keeps the channel silent and out of the status bar.
     */
    public final Object background = new ChannelDescriptor("Background", R.string.notification_channel_background_service,
            NotificationManager.IMPORTANCE_MIN);
}
