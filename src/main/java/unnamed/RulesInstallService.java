/*
 * Runs a one-shot rule install as a foreground service. onStartCommand posts its notification on
 * the background channel first, then hands BlockerRules and a RulesInstaller to a new thread.
 */
package unnamed;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.rennotix.greenify.R;

/** Installs the written rules files off the main thread, in the foreground, then stops. */
public final class RulesInstallService extends Service {

    @Override public int onStartCommand(final Intent intent, final int flags, final int startId) {
        final ChannelDescriptor channel = (ChannelDescriptor) NotificationChannels.sInstance.background;
        // startForeground is called before the worker thread is created, so the service is already
        // in the foreground when the install begins.
        startForeground(9901, new Notification.Builder(this).setSmallIcon(R.drawable.ic_stat_greenify)
                .setContentTitle(getText(R.string.notification_channel_background_service)).setChannelId(channel.getId(this)).build());
        new Thread(() -> new BlockerRules(this, new GreenifiedPackagesSupplier(this, 5)).installRules(new RulesInstaller(this))).start();
        // START_NOT_STICKY: if the process dies, the system does not restart the service to repeat
        // the install.
        return START_NOT_STICKY;
    }

    @Override public IBinder onBind(final Intent intent) { return null; }
}
