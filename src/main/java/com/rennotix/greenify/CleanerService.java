package com.rennotix.greenify;

import android.accessibilityservice.AccessibilityService;
import android.app.AlarmManager;
import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.util.HashSet;
import java.util.function.Supplier;

import unnamed.ActivityResultHelper;
import unnamed.AppStateTracker;
import unnamed.DispatchRunnable;
import unnamed.GreenifiedAppStore;
import unnamed.HibernatorClient;
import unnamed.PowerManagerWrapper;
import unnamed.PreferenceKeys;
import unnamed.TaskRunnable;

/** The automatic hibernation service: hibernates the greenified apps once the screen is off, and re-checks while it stays off. */
public class CleanerService extends Service {

    public static int mode;
    /**
     * Set in onCreate and cleared in onDestroy, so isRunning() is true only between the two.
     */
    private static CleanerService sInstance;

    public static boolean isEnabled(final Context context) {
        return PreferenceKeys.AutoHibernation.isEnabled(context);
    }

    public static boolean isRunning() { return sInstance != null; }

    /** Starts the service if auto hibernation is enabled; false if it is not. */
    public static boolean revive(final Context context) {
        if (! isEnabled(context)) return false;
        startCleaner(context);
        return true;
    }

    /** Starts the service if auto hibernation is enabled. */
    public static void ensureStarted(final Context context) {
        revive(context);
    }

    public static void startCleaner(final Context context) {
        context.startService(new Intent(context, CleanerService.class));
    }

    /**
     * Stopping first makes the next start create the service anew; ensureStarted then starts it
     * only if auto hibernation is still enabled.
     */
    public static void restart(final Context context) {
        context.stopService(new Intent(context, CleanerService.class));
        ensureStarted(context);
    }

    /** The accessibility service connecting revives auto hibernation, if enabled. */
    public static void onAccessibilityServiceConnected(final AccessibilityService service) {
        ensureStarted(service);
    }

    @Override public void onCreate() {
        super.onCreate();
        sInstance = this;
        alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        powerHelper = new PowerManagerWrapper(this);
        // Screen on and off broadcasts reach only receivers registered at runtime, so the service
        // must stay alive to see them.
        final IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        registerReceiver(screenReceiver, filter);
    }

    @Override public void onDestroy() {
        unregisterReceiver(screenReceiver);
        // A check still queued on the handler would otherwise run after the service is destroyed.
        handlerSupplier.get().removeCallbacks(periodicCheck);
        sInstance = null;
        super.onDestroy();
    }

    /** Hibernates the greenified apps that are not busy, then checks again in 10 minutes while the screen stays off. */
    public final void stopIfIdle() {
        final GreenifiedAppStore store = new GreenifiedAppStore(this);
        final HibernatorClient client = new HibernatorClient(this);
        store.load();
        client.connect();
        try {
            // Copied so that narrowing the targets leaves the store's own map untouched.
            final HashSet<Uri> targets = new HashSet<>(store.getAll().keySet());
            // Narrows targets in place; when nothing is left the hibernation call is skipped, and
            // the client and store are still closed.
            AppStateTracker.filterHibernatable(this, store, targets, false);
            if (! targets.isEmpty()) ActivityResultHelper.hibernateApps(this, client, targets, null, false, false, false);
        } finally {
            client.close();
            store.close();
        }
        // Runs whether or not anything was hibernated, and only after the client and store are
        // closed.
        reschedule.run();
    }

    /** Whether hibernating while locked may pass over the keyguard: only when it is not secured. */
    public final boolean shouldSkipKeyguard() {
        // A keyguard is secure when it needs a PIN, pattern or password.
        return ! ((KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE)).isKeyguardSecure();
    }

    @Override public int onStartCommand(final Intent intent, final int flags, final int startId) {
        // If killed, the system recreates the service, possibly with a null intent, which is not
        // read here.
        return START_STICKY;
    }

    @Override public IBinder onBind(final Intent intent) { return null; }

    private final BroadcastReceiver screenReceiver = new BroadcastReceiver() { @Override public void onReceive(final Context context, final Intent intent) {
        // Screen off checks at once; any other action, screen on included, runs reschedule
        // instead.
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) periodicCheck.run();
        else reschedule.run();
    }};

    private final Handler handler = new Handler(Looper.getMainLooper());
    public final Supplier<Handler> handlerSupplier = () -> handler;
    /**
     * Field initializers run before onCreate, so these tasks get the service before its system
     * fields are set.
     */
    public final Runnable periodicCheck = new DispatchRunnable(this, 3);
    private final TaskRunnable reschedule = new TaskRunnable(this, 1);
    public PendingIntent alarmIntent;
    public AlarmManager alarmManager;
    public PowerManagerWrapper powerHelper;
}
