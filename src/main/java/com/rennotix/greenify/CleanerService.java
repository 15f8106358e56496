package com.rennotix.greenify;

import android.accessibilityservice.AccessibilityService;
import android.app.AlarmManager;
import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;

import java.util.function.Supplier;

import unnamed.PreferenceKeys;

/** The automatic hibernation service: runs while auto hibernation is enabled. */
public class CleanerService extends Service {

    public static final class Power {
        public Power(final PowerManager manager) { this.manager = manager; }
        public final PowerManager manager;
    }

    public static boolean isEnabled(final Context context) {
        return PreferenceKeys.AutoHibernation.isEnabled(context);
    }

    /** Starts the service if auto hibernation is enabled. */
    public static void ensureStarted(final Context context) {
        if (isEnabled(context)) context.startService(new Intent(context, CleanerService.class));
    }

    /** The accessibility service connecting revives auto hibernation, if enabled. */
    public static void onAccessibilityServiceConnected(final AccessibilityService service) {
        ensureStarted(service);
    }

    @Override public void onCreate() {
        super.onCreate();
        alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        power = new Power((PowerManager) getSystemService(Context.POWER_SERVICE));
    }

    /** Whether hibernating while locked may pass over the keyguard: only when it is not secured. */
    public final boolean shouldSkipKeyguard() {
        return ! ((KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE)).isKeyguardSecure();
    }

    @Override public int onStartCommand(final Intent intent, final int flags, final int startId) {
        return START_STICKY;
    }

    @Override public IBinder onBind(final Intent intent) { return null; }

    private final Handler handler = new Handler(Looper.getMainLooper());
    public final Supplier<Handler> handlerSupplier = () -> handler;
    public PendingIntent alarmIntent;
    public AlarmManager alarmManager;
    public Power power;
}
