package unnamed;

import android.app.Notification;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.IBinder;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Base of the app's switchable foreground services: started, revived, enabled and disabled by their class. */
public abstract class ManagedService extends Service {

    /**
     * One live instance per concrete class, from onCreate to onDestroy. The map is concurrent so
     * any thread may query it.
     */
    public static final Map<Class<?>, ManagedService> instances = new ConcurrentHashMap<>();

    public static boolean isRunning(final Class<? extends ManagedService> type) { return instances.containsKey(type); }

    /** Starts the service again if its component is enabled. */
    public static boolean revive(final Context context, final Class<? extends ManagedService> type) {
        // Only an explicitly disabled component stays down; the default state counts as enabled.
        if (context.getPackageManager().getComponentEnabledSetting(new ComponentName(context, type)) == PackageManager.COMPONENT_ENABLED_STATE_DISABLED) return false;
        // startForegroundService gives null when the service can't be found.
        return context.startForegroundService(new Intent(context, type)) != null;
    }

    public static void reenableComponent(final Context context, final Class<? extends ManagedService> type) {
        setComponentState(context, type, PackageManager.COMPONENT_ENABLED_STATE_ENABLED);
    }

    public static void disableComponent(final Context context, final Class<? extends ManagedService> type) {
        setComponentState(context, type, PackageManager.COMPONENT_ENABLED_STATE_DISABLED);
    }

    private static void setComponentState(final Context context, final Class<?> type, final int state) {
        // DONT_KILL_APP keeps the app's process alive through the change.
        context.getPackageManager().setComponentEnabledSetting(new ComponentName(context, type), state, PackageManager.DONT_KILL_APP);
    }

    public boolean isApplicable() { return true; }
    public void onRefresh() {}
    /**
     * Subclasses that don't read the intent get a plain refresh.
     */
    public void onStartIntent(final Intent intent) { onRefresh(); }

    /** Stops the service once it no longer applies (after a device state change). */
    public void updateState() { if (! isApplicable()) stopSelf(); }

    @Override public void onCreate() {
        super.onCreate();
        instances.put(getClass(), this);
    }

    @Override public int onStartCommand(final Intent intent, final int flags, final int start_id) {
        // Goes foreground before any early stop, so a service started by startForegroundService
        // always meets that requirement.
        startForeground(FOREGROUND_ID, Notifications.GENERAL.build(this, new Notification.Builder(this)
                .setSmallIcon(getApplicationInfo().icon).setContentTitle(getClass().getSimpleName())));
        // Not sticky, so the system won't restart a service that no longer applies.
        if (! isApplicable()) { stopSelf(); return START_NOT_STICKY; }
        if (intent == null) onRefresh();    // Restarted by the system
        else onStartIntent(intent);
        // After a kill, the system restarts the service with a null intent, and that is handled by
        // onRefresh.
        return START_STICKY;
    }

    @Override public void onDestroy() {
        // Removed before super, so isRunning is already false during teardown.
        instances.remove(getClass());
        super.onDestroy();
    }

    @Override public IBinder onBind(final Intent intent) { return null; }

    private static final int FOREGROUND_ID = 6999;
}
