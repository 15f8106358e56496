/*
 * Abstract sticky foreground service that keeps itself alive. Each start posts a foreground
 * notification and lets shouldRun veto the run, which stops the service and cancels the alarm.
 * Otherwise it routes the start to onRevive or onHandleIntent by intent action and restart flags.
 * It then arms an alarm 30 minutes ahead through the PendingIntent from GuardianReceiver. onCreate
 * records the creation time that the revive check reads, and task removal or moderate memory
 * trimming re-arm the alarm.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.SystemClock;
import android.provider.Settings;

import com.rennotix.greenify.GreenifyApplication;
import com.rennotix.greenify.R;

import java.util.Objects;

abstract public class GuardianService extends Service implements ViewModelOwner {

    public GuardianService() {
        "P~".concat(getClass().getSimpleName());
    }

    public abstract void onHandleIntent(final Intent intent);

    public boolean shouldRun() { return true; }

    public void onRevive() {}

    @Override public final IBinder onBind(final Intent intent) { return null; }

    /**
     * In the default state this falls back to the manifest's enabled flag, returning false if the
     * component is unknown. Any explicit state other than COMPONENT_ENABLED_STATE_DISABLED counts
     * as enabled.
     */
    public static boolean isComponentEnabled(final Context context, final Class service_class) {
        final PackageManager pm = context.getPackageManager();
        final ComponentName component = new ComponentName(context, service_class);
        final int enabled_state = pm.getComponentEnabledSetting(component);
        if (PackageManager.COMPONENT_ENABLED_STATE_DEFAULT == enabled_state) {
            try {
                return pm.getServiceInfo(component, 0).enabled;
            } catch (final PackageManager.NameNotFoundException e) {
                return false;
            }
        } else return PackageManager.COMPONENT_ENABLED_STATE_DISABLED != enabled_state;
    }

    /**
     * Created lazily and kept for the service's life. Asking before the service is attached to its
     * application throws IllegalStateException.
     */
    @Override public final ViewModelHolder getViewModelHolder() {
        if (getApplication() == null)
            throw new IllegalStateException("Your service is not yet attached. You can't request ViewModel before onCreate call.");
        if (mViewModelHolder == null) mViewModelHolder = new ViewModelHolder();
        return mViewModelHolder;
    }

    @Override public void onCreate() {
        super.onCreate();
        mCreatedAtMillis = SystemClock.elapsedRealtime();
    }

    @Override public final int onStartCommand(final Intent intent, final int flags, final int start_id) {
        showForegroundNotification(this);
        final long now = SystemClock.elapsedRealtime();

        if (! shouldRun()) {
            // stopSelfResult succeeds only when start_id is the most recent start, so the alarm is
            // cancelled only when the service really stops.
            if (stopSelfResult(start_id)) {
                final AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
                if (am != null) am.cancel((PendingIntent) mAlarmPendingIntent.get());
            }
            return START_NOT_STICKY;
        }

        if (intent != null && ACTION_REVIVE_SERVICE.equals(intent.getAction())) {
            // A revive request counts only if the service was created under 2 seconds ago. For
            // example, created at 10,000 ms and started at 11,500 ms gives 1,500 < 2,000. A revive
            // reaching a long-running service does nothing.
            if (now - mCreatedAtMillis < 2_000) {       // Service is just (re)created
                final long app_created_at = ((GreenifyApplication) getApplication()).creationTime;
                onRevive();
            }
        } else if ((flags & START_FLAG_REDELIVERY) != 0) {
            // Redelivery after the process died is treated as a revive, not as new work.
            onRevive();
        } else if ((flags & START_FLAG_RETRY) != 0) {
            if (intent != null) onHandleIntent(intent);
        } else {
            // A null intent means the system restarted the sticky service without one, so it
            // revives.
            if (intent == null) {
                onRevive();
            } else onHandleIntent(intent);
        }

        scheduleAlarm();
        return START_STICKY;
    }

    @Override public final void onTrimMemory(final int level) {
        // Memory pressure at TRIM_MEMORY_MODERATE or worse re-arms the alarm.
        if (level >= TRIM_MEMORY_MODERATE) scheduleAlarm();
    }

    @Override public final void onTaskRemoved(final Intent rootIntent) {
        Objects.toString(rootIntent);
        // The static flag limits logging to once per process. The state is Survived when the
        // application was created more than 3,000 ms ago and Restarted otherwise. The removal is
        // also recorded in preferences under task-removed.
        if (! sTaskRemovedHandled) {
            sTaskRemovedHandled = true;
            final String state = SystemClock.elapsedRealtime() - ((GreenifyApplication) getApplication()).creationTime > 3_000 ? "Survived" : "Restarted";
            final EventLogger logger = (EventLogger) LoggerProvider.get();
            final EventBuilder event = new EventBuilder(logger, "compat_task_removal");
            event.put("item_category", state);
            event.put("location", rootIntent != null ? rootIntent.toUri(0) : null);
            event.send();

            final PreferenceStore prefs = new PreferenceStore(this, 0);
            prefs.markAsShown("task-removed");
        }
        scheduleAlarm();
    }

    public final void scheduleAlarm() {
        final AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        if (am == null) return;
        try {
            // ELAPSED_REALTIME does not wake the device, and setting the same PendingIntent again
            // replaces the earlier alarm. A SecurityException from the system is ignored.
            am.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + 30 * 60_000, (PendingIntent) mAlarmPendingIntent.get());
        } catch (final SecurityException e) {}
    }

    /**
     * Posts on the background channel under id 9900. Tapping the notification opens the system
     * settings page for that channel.
     */
    public static void showForegroundNotification(final Service service) {
        final Notification.Builder builder = new Notification.Builder(service).setSmallIcon(R.drawable.ic_stat_greenify);
        builder.setContentTitle(service.getText(R.string.notification_channel_background_service))
                .setContentText(service.getString(R.string.notification_service_guardian_title));
        final ChannelDescriptor channel = (ChannelDescriptor) NotificationChannels.sInstance.background;
        builder.setContentIntent(PendingIntent.getActivity(service, 0, new Intent(ACTION_CHANNEL_NOTIFICATION_SETTINGS)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(Settings.EXTRA_APP_PACKAGE, service.getPackageName())
                .putExtra(Settings.EXTRA_CHANNEL_ID, channel.getId(service)), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        service.startForeground(9900, builder.setChannelId(channel.getId(service)).build());
    }

    public static boolean sTaskRemovedHandled;      // Prevent duplicated counting

    public long mCreatedAtMillis;
    public ViewModelHolder mViewModelHolder;
    /**
     * Built once per service instance on first use, so scheduling and cancelling refer to the same
     * PendingIntent.
     */
    public final LazyValue mAlarmPendingIntent = LazyValues.lazy(() -> GuardianReceiver.getPendingIntent(GuardianService.this));

    private static final String ACTION_REVIVE_SERVICE = "com.rennotix.action.REVIVE_SERVICE";
    private static final String ACTION_CHANNEL_NOTIFICATION_SETTINGS = "android.settings.CHANNEL_NOTIFICATION_SETTINGS";
}
