/*
 * Runs an accessibility service, plus static helpers that turn it on or off. ensureServiceEnabled
 * first checks whether the service is already enabled, then may bail out for another profile, then
 * edits the secure enabled-services setting through setServiceEnabled, and otherwise toggles the
 * app's enabled state at most once every five seconds. Once connected, the service captures an
 * overlay window token for Dimmer, notifies CleanerService, may narrow its event filter, and
 * completes pendingState; onUnbind clears the token and installs a fresh pendingState. Events go
 * to an AccessibilityAutomator, except one announcement from this app that locks the screen.
 */
package com.rennotix.greenify;

import android.Manifest;
import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.os.UserHandle;
import android.os.UserManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

import com.rennotix.greenify.utils.Dimmer;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import lombok.val;
import unnamed.AccessibilityAutomator;
import unnamed.EventLogger;
import unnamed.LoggerProvider;
import unnamed.DispatcherButtonCallback;
import unnamed.FutureResult;
import unnamed.PermissionChecker;

public class AccessibilityDispatcher extends AccessibilityService {

    /**
     * When set, the next onServiceConnected locks the screen, removes this service from the
     * enabled list and returns without the usual setup.
     */
    public static boolean disablePending;

    /**
     * Completed with null at the end of onServiceConnected; onUnbind swaps in a new uncompleted
     * instance so a later wait applies to the next connection. Volatile because the reference is
     * replaced while other threads may read it.
     */
    public static volatile FutureResult pendingState = new FutureResult();

    /**
     * Behaves exactly like its parent; setServiceEnabled always writes the parent class's
     * component name, never this one.
     */
    public static class Alt extends AccessibilityDispatcher {}

    /**
     * Uptime in milliseconds of the last enabled-state toggle in ensureServiceEnabled.
     */
    public static long lastToggleTime;

    public final AccessibilityAutomator dispatcher;

    public AccessibilityDispatcher() {
        new DispatcherButtonCallback(this);
        dispatcher = new AccessibilityAutomator(this);
    }

    /**
     * Matches by package only, so any enabled generic-feedback service of this app counts, Alt
     * included.
     */
    public static boolean isAccessibilityServiceRunning(Context ctx) {
        final AccessibilityManager am = (AccessibilityManager) ctx.getSystemService(Context.ACCESSIBILITY_SERVICE);
        if (am == null) return false;
        final String pkg = ctx.getPackageName();
        for (final AccessibilityServiceInfo info : am.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_GENERIC)) {
            try {
                // An entry whose resolve info or service info is null throws here and is skipped
                // rather than ending the scan.
                if (pkg.equals(info.getResolveInfo().serviceInfo.packageName)) return true;
            } catch (final NullPointerException ignored) {}
        }
        return false;
    }

    /**
     * Returns true when the service is already running or a toggle ran under 5 s ago, false for
     * another profile or after toggling, otherwise the setServiceEnabled result.
     */
    public static boolean ensureServiceEnabled(final Context context) {
        if (isAccessibilityServiceRunning(context)) return true;
        if (android.os.Process.myUserHandle().hashCode() != 0) {    // Check if current profile is a secondary one
            final UserHandle myUser = android.os.Process.myUserHandle();
            final UserManager um = context.getSystemService(UserManager.class);
            for (val user : Objects.requireNonNull(um).getUserProfiles())
                if (user.equals(myUser)) return false;  // Abort for secondary profile
        }
        // A null result means the setting already names the service even though it is not running,
        // so control falls through to the toggle; true or false is returned directly.
        val result = setServiceEnabled(context, true);
        if (result != null) return result;

        val now = SystemClock.uptimeMillis();   // Avoid retrying too quickly.
        // For example, a call at uptime 10000 toggles and stores 10000; a call at 13000 returns
        // true without toggling, and one at 15000 toggles again.
        if (now - lastToggleTime < 5000) return true;
        lastToggleTime = now;

        // Toggle the application's enabled state.
        final PackageManager pm = context.getPackageManager();
        // The state is reset to default and then set to enabled; DONT_KILL_APP keeps this process
        // alive through both calls.
        pm.setApplicationEnabledSetting(context.getPackageName(), PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, PackageManager.DONT_KILL_APP);
        pm.setApplicationEnabledSetting(context.getPackageName(), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        return false;
    }

    /**
     * 使能/禁用AccessibilityService.
     * 能做到这一点的前提是应用具有WRITE_SECURE_SETTINGS权限.
     * @return `true`:成功, `false`:失败, `null`:服务已处于所请求的状态.
     */
    public static Boolean setServiceEnabled(final Context self, final boolean enabled) {
        if (PermissionChecker.checkSelfPermission(self, Manifest.permission.WRITE_SECURE_SETTINGS) != PackageManager.PERMISSION_GRANTED) return false;
        final ContentResolver cr = self.getContentResolver();
        final String services = Settings.Secure.getString(cr, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        final ComponentName cn = new ComponentName(self, AccessibilityDispatcher.class);
        final String new_services;
        if (! TextUtils.isEmpty(services)) {
            // The setting is a colon-separated list of flattened component names; entries that
            // fail to parse are dropped from this list, which is used only for the check and for
            // disabling.
            final List<ComponentName> list = Arrays.stream(services.split(":"))
                    .map(ComponentName::unflattenFromString).filter(Objects::nonNull).collect(Collectors.toList());
            if (enabled) {
                if (list.contains(cn)) return null; // already enabled
                // Enabling prepends to the raw string, so unparsed entries survive; for example,
                // other/.Svc becomes this service's short name, a colon, then other/.Svc.
                new_services = cn.flattenToShortString() + ":" + services;
            } else {
                if (! list.remove(cn)) return null; // already disabled
                // Disabling rebuilds the string from the parsed list only, so unparsable entries
                // are lost and the rest are written in short form.
                new_services = list.stream().map(name -> name.flattenToShortString()).collect(Collectors.joining(":"));
            }
        } else {
            // With an empty or unset setting, enabling writes only this service and disabling
            // writes an empty string; neither case returns null.
            if (enabled) new_services = cn.flattenToShortString();
            else new_services = "";
        }
        // The master accessibility switch follows the list, 0 when the new list is empty and 1
        // otherwise; true is returned only if both writes succeed.
        return Settings.Secure.putString(cr, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, new_services)
                && Settings.Secure.putInt(cr, Settings.Secure.ACCESSIBILITY_ENABLED, new_services.isEmpty() ? 0 : 1);
    }

    @Override public final void onAccessibilityEvent(final AccessibilityEvent event) {
        try {
            // Only an announcement with action value 8 whose package is this app and whose class
            // name is this class locks the screen; every other event goes to the automator.
            if (event.getEventType() == AccessibilityEvent.TYPE_ANNOUNCEMENT && event.getAction() == 8
                    && getPackageName().equals(event.getPackageName())
                    && AccessibilityDispatcher.class.getName().equals(event.getClassName()))
                performGlobalAction(GLOBAL_ACTION_LOCK_SCREEN);
            else dispatcher.onAccessibilityEvent(this, event);
        } catch (RuntimeException e) {
            ((EventLogger) LoggerProvider.get()).logException("Error processing event " + event, e);
        }
    }

    @Override public final void onCreate() {
        super.onCreate();
        // Runs the configuration handler once at creation, before registering for later changes.
        dispatcher.onConfigurationChanged(null);
        dispatcher.registerComponentCallbacks(dispatcher);
    }

    @Override public final void onDestroy() {
        // Reset and unregister happen before super.onDestroy, while the automator still has a live
        // service.
        dispatcher.reset();
        dispatcher.unregisterComponentCallbacks(dispatcher);
        super.onDestroy();
    }

    @Override public final void onInterrupt() {}

    @Override public final void onServiceConnected() {

        // Disable service as early as possible, if requested.
        if (disablePending) {
            // Cleared first, so the next connection runs the normal setup.
            disablePending = false;
            performGlobalAction(GLOBAL_ACTION_LOCK_SCREEN);
            setServiceEnabled(this, false);
            return;
        }

        final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.type = WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY;
        // Any exception from adding the null view is ignored; what matters is the token the call
        // may leave in params, which can still be null.
        try { getSystemService(WindowManager.class).addView(null, params); }     // The service's own window manager holds the overlay token.
        catch (final RuntimeException ignored) {}
        // Dimmer reads this token; onUnbind sets it back to null.
        Dimmer.sWindowToken = params.token;

        CleanerService.onAccessibilityServiceConnected(this);

        // Dynamic service configuration
        final AccessibilityServiceInfo info = getServiceInfo();
        // Without a target component, the declared event types, flags and package filter are kept,
        // and only feedbackType is forced.
        if (dispatcher.targetComponent != null) {
            info.eventTypes = AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED | AccessibilityEvent.TYPE_ANNOUNCEMENT;
            info.flags = AccessibilityServiceInfo.FLAG_REPORT_VIEW_IDS;
            info.packageNames = new String[] { dispatcher.getPackageName(), dispatcher.targetComponent.getPackageName() };
        }
        info.feedbackType = AccessibilityServiceInfo.FEEDBACK_GENERIC;
        setServiceInfo(info);
        // Completed last, so anything waiting on pendingState sees a fully configured service.
        pendingState.complete(null);
    }

    @Override public final boolean onUnbind(final Intent intent) {
        Dimmer.sWindowToken = null;
        pendingState = new FutureResult();
        return super.onUnbind(intent);
    }

}
