/*
 * One class serves three roles chosen by constructor, reusing its untyped fields. As a
 * ConnectionListener for one ClientKey in a ClientRegistry, it forwards connection failures. As a
 * keyguard helper, it holds a KeyguardLock, a Handler and a runnable. As a Crashlytics
 * data-collection switch, it holds a Boolean setting and a FirebaseApp, and completes a
 * TaskCompletionSource when collection is enabled. Instance methods cast the fields for one role
 * only, so each method must be called on an instance from the matching constructor or it throws
 * ClassCastException. Static helpers turn the screen off through a chain of fallbacks and check
 * keyguard and permission state.
 */
package unnamed;

import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.BaseBundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.SystemClock;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

import com.google.android.gms.common.ConnectionResult;
import com.rennotix.greenify.AccessibilityDispatcher;
import com.rennotix.greenify.DeviceAdmin;
import com.rennotix.greenify.GreenifyApplication;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

public final class FirebaseCollectionManager implements ConnectionListener {
    public final Object delegate;
    public final Object context;
    public final Object monitor;
    public Object keyguardLock;
    public Object handler;
    /**
     * Set when the collection setting came from the manifest flag; in the keyguard role it marks
     * a pending forced screen-off.
     */
    public boolean manifestFlag;

    /**
     * Does nothing unless the screen is interactive. It tries each screen-off method in turn, and
     * a success leaves the labelled block early. Every failure falls through to the next method.
     */
    public static void forceScreenOff(Context context) {
        Context appContext = context.getApplicationContext();
        PowerManager powerManager = (new PowerManagerWrapper(appContext)).powerManager;
        if (powerManager.isInteractive()) {
            screenOff: {
                // Reflective goToSleep is tried first, only when PackageChecker allows it and the
                // Method was resolved. A reflection failure is swallowed and the chain goes on to
                // the shell path.
                if (PackageChecker.canGoToSleep(appContext)) {
                    long uptimeMillis = SystemClock.uptimeMillis();
                    Method goToSleep = PowerManagerWrapper.goToSleep;
                    if (goToSleep != null) {
                        try {
                            goToSleep.invoke(powerManager, uptimeMillis);
                            break screenOff;
                        } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
                        }
                    }
                }
                // The shell key event is tried only when Shizuku serves the shell (Capacity.isSupported). If it is
                // unavailable or returns false, the accessibility paths follow.
                if (!Capacity.isSupported() || !new PopupHolder("input").exec(Arrays.copyOf(new String[]{"keyevent", "26"}, 2))) {
                    // When the accessibility service is not running, disablePending is set and the
                    // service is enabled. Only a non-null true result ends the chain; null or
                    // false goes on to the device-admin step.
                    if (!AccessibilityDispatcher.isAccessibilityServiceRunning(appContext)) {
                        AccessibilityDispatcher.disablePending = true;
                        Boolean enabled = AccessibilityDispatcher.setServiceEnabled(appContext, true);
                        if (enabled != null && enabled) {
                            break screenOff;
                        }
                    } else {
                        AccessibilityManager accessibilityManager = (AccessibilityManager) appContext.getSystemService(Context.ACCESSIBILITY_SERVICE);
                        if (accessibilityManager != null && accessibilityManager.isEnabled()) {
                            // When the service runs and accessibility is enabled, a synthetic
                            // event carrying the dispatcher's class name and this package name is
                            // sent. An IllegalStateException from sending falls through.
                            AccessibilityEvent event = AccessibilityEvent.obtain();
                            event.setEventType(16384);
                            event.setAction(8);
                            event.setClassName(AccessibilityDispatcher.class.getName());
                            event.setEventTime(System.currentTimeMillis());
                            event.setPackageName(appContext.getPackageName());
                            try {
                                accessibilityManager.sendAccessibilityEvent(event);
                                break screenOff;
                            } catch (IllegalStateException e) {
                            }
                        }
                    }
                    // lockNow is used only while AltScreenOff is off and DeviceAdmin is an active
                    // admin. A SecurityException is logged and the chain continues.
                    if (!PreferenceKeys.AltScreenOff.isEnabled(appContext)) {
                        DevicePolicyManager policyManager = (DevicePolicyManager) appContext.getSystemService(Context.DEVICE_POLICY_SERVICE);
                        if (policyManager.isAdminActive(new ComponentName(appContext, DeviceAdmin.class))) {
                            try {
                                policyManager.lockNow();
                                break screenOff;
                            } catch (SecurityException e) {
                                ((EventLogger) LoggerProvider.get()).logException("DevicePolicyManager.lockNow", e);
                            }
                        }
                    }
                    // The last step depends on whether a dimmer may be shown. Without the dimmer,
                    // ScreenOffTask(1) is moved off the main thread through AsyncTask when called
                    // there, and otherwise runs inline.
                    if (!PackageChecker.canShowDimmer(appContext)) {
                        ScreenOffTask task = new ScreenOffTask(1);
                        GreenifyApplication application = GreenifyApplication.instance;
                        if (Thread.currentThread() == GreenifyApplication.mainThread) {
                            AsyncTask.execute(task);
                        } else {
                            task.run();
                        }
                    } else {
                        // With the dimmer, it must be shown on the main thread: directly when
                        // already on it, otherwise by clearing every pending callback and message
                        // on MAIN_HANDLER and then posting a BroadcastTask.
                        Handler mainHandler = ScreenOffDimmer.MAIN_HANDLER;
                        Context dimmerContext = appContext.getApplicationContext();
                        if (Thread.currentThread() != ScreenOffDimmer.MAIN_THREAD) {
                            Handler handler = ScreenOffDimmer.MAIN_HANDLER;
                            handler.removeCallbacksAndMessages((Object) null);
                            handler.post(new BroadcastTask(dimmerContext, 1));
                        } else {
                            ScreenOffDimmer.showForScreenOff(dimmerContext);
                        }
                    }
                }
            }
            // The broadcast goes out whenever the screen was interactive, whichever step ended the
            // chain. setPackage limits it to this app.
            context.sendBroadcast(new Intent("com.example.app.action.FORCE_SCREEN_OFF")
                    .setPackage(context.getPackageName()));
        }
    }


    /**
     * Returns false for a null manager or a nonzero PermissionChecker.check result for DISABLE_KEYGUARD. Otherwise
     * returns true when the keyguard is unlocked or not secure.
     */
    public static boolean isKeyguardUnlockable(Context context, KeyguardManager keyguardManager) {
        // unlockable is never reassigned, so the last branch returns true when the keyguard is
        // unlocked or not secure, and false only when it is both locked and secure.
        boolean unlockable = false;
        if (keyguardManager == null) {
            return false;
        } else if (PermissionChecker.check(context, "android.permission.DISABLE_KEYGUARD") != 0) {
            return false;
        } else {
            return !keyguardManager.isKeyguardLocked() || !keyguardManager.isKeyguardSecure() ? true : unlockable;
        }
    }

    /**
     * Returns true when PermissionChecker.check gives 0, the accessibility service runs, goToSleep is usable or
     * AltScreenOff is enabled. Otherwise the result depends on the device admin being active.
     */
    public static boolean canWriteSecureSettings(Context context) {
        int permission = PermissionChecker.check(context, "android.permission.WRITE_SECURE_SETTINGS");
        // Any one of the four conditions is enough to return true. Only when all four fail does
        // the active-admin check decide.
        if (permission != 0 && !AccessibilityDispatcher.isAccessibilityServiceRunning(context) && !PackageChecker.canGoToSleep(context) && !PreferenceKeys.AltScreenOff.isEnabled(context)) {
            DevicePolicyManager policyManager = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
            if (policyManager.isAdminActive(new ComponentName(context, DeviceAdmin.class))) {
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * Listener role: delegate is the registry, context the owner and monitor the key used to find
     * this listener's connection. Both keyguard fields stay null.
     */
    public FirebaseCollectionManager(ClientRegistry registry, ClientOwner owner, ClientKey key) {
        super();
        this.delegate = registry;
        this.keyguardLock = null;
        this.handler = null;
        this.manifestFlag = false;
        this.context = owner;
        this.monitor = key;
    }

    /**
     * Keyguard role: delegate is a TaskRunnable (mode 6) pointing back at this instance, and
     * restoreKeyguard removes it from the handler. keyguardLock is null when no KeyguardManager is
     * available. The no-argument Handler binds to the calling thread's Looper, so this constructor
     * needs a thread that has one.
     */
    public FirebaseCollectionManager(Context context) {
        super();
        this.delegate = new TaskRunnable(this, 6);
        this.context = context.getApplicationContext();
        this.monitor = (KeyguardManager) ((Context) this.context).getSystemService(Context.KEYGUARD_SERVICE);
        this.keyguardLock = this.monitor != null ? ((KeyguardManager) this.monitor).newKeyguardLock("Unlocker") : null;
        this.handler = new Handler();
    }

    /**
     * Collection role. The setting is resolved in order: a value stored in SharedPreferences, then
     * the manifest meta-data flag, else null. Null means isCollectionEnabled defers to the app's
     * global default on every call. keyguardLock and handler hold TaskCompletionSources here, and
     * monitor is a private lock object.
     */
    public FirebaseCollectionManager(FirebaseApp app) {
        super();
        this.monitor = new Object();
        this.keyguardLock = new TaskCompletionSource();
        this.manifestFlag = false;
        this.handler = new TaskCompletionSource();
        app.checkNotDeleted();
        Context appContext = app.applicationContext;
        this.context = app;
        SharedPreferences prefs = appContext.getSharedPreferences("com.google.firebase.crashlytics", 0);
        Boolean enabled;
        // A stored preference wins over the manifest. The default true passed to getBoolean is
        // never used, because contains was checked first.
        if (prefs.contains("firebase_crashlytics_collection_enabled")) {
            this.manifestFlag = false;
            enabled = prefs.getBoolean("firebase_crashlytics_collection_enabled", true);
        } else {
            enabled = null;
        }

        if (enabled == null) {
            Boolean manifestValue = null;

            try {
                PackageManager packageManager = appContext.getPackageManager();
                if (packageManager != null) {
                    // A NameNotFoundException, a missing PackageManager, missing ApplicationInfo
                    // or missing meta-data all leave manifestValue null.
                    ApplicationInfo info = packageManager.getApplicationInfo(appContext.getPackageName(), 128);
                    if (info != null) {
                        BaseBundle metaData = info.metaData;
                        if (metaData != null && metaData.containsKey("firebase_crashlytics_collection_enabled")) {
                            manifestValue = info.metaData.getBoolean("firebase_crashlytics_collection_enabled");
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
            }

            if (manifestValue == null) {
                this.manifestFlag = false;
                enabled = null;
            } else {
                // manifestFlag records that the value came from the manifest, so
                // logCollectionState can name that source.
                this.manifestFlag = true;
                enabled = Boolean.TRUE.equals(manifestValue);
            }
        }

        this.delegate = enabled;
        // Example: a stored pref of true makes delegate TRUE, and the TaskCompletionSource in
        // keyguardLock completes with null. A stored false leaves it incomplete.
        synchronized(this.monitor) {
            if (this.isCollectionEnabled()) {
                ((TaskCompletionSource)this.keyguardLock).trySetResult(null);
            }

        }
    }

    /**
     * The failure is not handled on the calling thread. A ConnectionFailureTask (mode 10) holding
     * this listener and the result is posted to the registry's handler.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Object registry = this.delegate;
        ((ClientRegistry)registry).handler.post(new ConnectionFailureTask (10, this, connectionResult, false));
    }

    /**
     * Looks up the connection by this listener's key. If no connection is registered for it, the
     * failure is ignored.
     */
    public void notifyConnectionFailed(ConnectionResult connectionResult) {
        ClientRegistry registry = (ClientRegistry)this.delegate;
        ClientConnection connection = registry.connections.get((ClientKey)this.monitor);
        if (connection != null) {
            connection.handleConnectionFailed(connectionResult);
        }

    }

    /**
     * Locks this instance, not the monitor object. An explicit setting wins. A null setting reads
     * the app's DataCollectionConfigStorage under that storage's own lock, and an
     * IllegalStateException from that path counts as disabled.
     */
    public boolean isCollectionEnabled() {
        synchronized(this) {
            boolean enabled;
            Boolean setting = (Boolean)this.delegate;
            if (setting != null) {
                enabled = setting;
            } else {
                try {
                    FirebaseApp app = (FirebaseApp)this.context;
                    app.checkNotDeleted();
                    DataCollectionConfigStorage storage = app.dataCollectionConfigStorage.get();
                    synchronized (storage) {
                        enabled = storage.dataCollectionDefaultEnabled;
                    }
                } catch (IllegalStateException e) {
                    enabled = false;
                }
            }

            this.logCollectionState(enabled);
            return enabled;
        }
    }

    public void logCollectionState(boolean enabled) {
        CharSequence enabledStatus = enabled ? "ENABLED" : "DISABLED";
        String by;

        // The source label follows the same precedence as the setting itself: a null setting means
        // the global default, a manifest-sourced value names the flag, and anything else counts as
        // set by API.
        if((Boolean) this.delegate == null) by = "global Firebase setting";
        else if(this.manifestFlag) by = "firebase_crashlytics_collection_enabled manifest flag";
        else by = "API";

        new StringBuilder ("Crashlytics automatic data collection ").append(enabledStatus).append(" by ").append(by).append(".");
    }

    /**
     * Keyguard role. A SecurityException while re-enabling the lock is ignored, and the pending
     * TaskRunnable is removed from the handler.
     */
    public void restoreKeyguard() {
        KeyguardManager.KeyguardLock lock = (KeyguardManager.KeyguardLock)this.keyguardLock;
        if(lock != null) {
            try {
                lock.reenableKeyguard();
            } catch (SecurityException e) {
            }
        }

        ((Handler)this.handler).removeCallbacks((TaskRunnable)this.delegate);
        // Clearing manifestFlag before forcing the screen off makes a second call skip the forced
        // screen-off.
        if(this.manifestFlag) {
            this.manifestFlag = false;
            forceScreenOff((Context)this.context);
        }
    }
}
