package unnamed;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.Activity;
import android.content.ComponentCallbacks;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;

import com.rennotix.greenify.AccessibilityDispatcher;
import com.rennotix.greenify.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

/**
 * Drives the system app-details screen through accessibility. A session starts from this class's
 * own announcement event. It then clicks the force-stop button and confirms the dialog that
 * follows. Button texts come from the settings package's resources.
 */
public final class AccessibilityAutomator extends ContextWrapper implements ComponentCallbacks {
    public String forceStopButtonText;
    public String okButtonText;
    public String cancelButtonText;
    public ComponentName targetComponent;
    public String lastButtonId;
    public String lastButtonText;
    public long sessionStartTime;
    public int lastWindowId;
    public CharSequence beforeText;
    public final DispatchRunnable clearTimeoutTask;
    public boolean monitoring;
    public final Handler handler;
    public final HashSet knownLabels;
    /**
     * Holds the first string id that getRemoteString resolves. Only its package and type bytes are
     * used later, to scan labels.
     */
    public static int cachedResourceId = 0;
    /**
     * Null until the first check. After that, the result is kept for the life of the process.
     */
    public static Boolean cachedComponentAvailable = null;
    public static final String[] forceStopLabelKeys = new String[] {"finish_application", "force_stop"};
    public static final String[] forceStopButtonIds = new String[] {"com.android.settings:id/force_stop_button", "com.android.settings:id/right_button", "com.android.settings:id/left_button"};
    public static final String[] uninstallLabelKeys = new String[] {"clear_user_data_text", "uninstall_text", "app_factory_reset", "disable_text", "enable_text"};

    public AccessibilityAutomator(AccessibilityService baseContext) {
        super(baseContext);
        // Posted 12 s after a session starts and again on each attempt, so a session with no
        // progress times out.
        this.clearTimeoutTask = new DispatchRunnable(this, 10);
        this.monitoring = false;
        this.handler = new Handler(Looper.getMainLooper());
        this.knownLabels = new HashSet();
    }

    /**
     * Clicks via ACTION_CLICK (16). Returns false for a null node or a refused click. The text
     * read and the data-sensitive check never change the result.
     */
    public static boolean clickNode(final AccessibilityNodeInfo accessibilityNodeInfo) {
        if (accessibilityNodeInfo == null) {
            return false;
        }
        CharSequence text = accessibilityNodeInfo.getText();
        if (accessibilityNodeInfo.performAction(16)) {
            Objects.toString(text);
            return true;
        }
        if (Build.VERSION.SDK_INT < 34 || !NodeInfoHelper.isDataSensitive(accessibilityNodeInfo)) {
            Objects.toString(text);
            return false;
        }
        Objects.toString(text);
        return false;
    }

    public static void showAccessibilityPrompt(final Activity activity) {
        final DialogBuilder builder = DialogFactory.create(activity, activity.getText(R.string.service_accessibility), activity.getText(R.string.guide_prereq_accessibility_explain) + "\n\n" + activity.getText(R.string.service_accessibility_description));
        builder.setPositiveButton(R.string.dialog_button_continue, new PermissionRequestListener(activity, 0));
        builder.setNegativeButton(R.string.dialog_button_cancel, null);
        builder.show();
    }

    public static boolean canAutomate(final Context context) {
        return PermissionChecker.checkSelfPermission(context, "android.permission.WRITE_SECURE_SETTINGS") == 0 || AccessibilityDispatcher.ensureServiceEnabled(context);
    }

    /**
     * Returns the first clickable node whose text matches, or null for empty text. On API 34 and
     * later it falls back to walking the tree.
     */
    public static AccessibilityNodeInfo findClickableByText(final AccessibilityNodeInfo accessibilityNodeInfo, final String s) {
        if (TextUtils.isEmpty(s)) {
            return null;
        }
        final List<AccessibilityNodeInfo> accessibilityNodeInfosByText = accessibilityNodeInfo.findAccessibilityNodeInfosByText(s);
        if (!accessibilityNodeInfosByText.isEmpty()) {
            for (final AccessibilityNodeInfo accessibilityNodeInfo2 : accessibilityNodeInfosByText) {
                if (accessibilityNodeInfo2.isClickable()) {
                    return accessibilityNodeInfo2;
                }
            }
        }
        if (Build.VERSION.SDK_INT < 34) {
            return null;
        }
        return findClickableRecursive(accessibilityNodeInfo, s);
    }

    /**
     * Returns the first clickable node with this view id. Every other node from the lookup is
     * recycled here; the caller owns the returned node.
     */
    public static AccessibilityNodeInfo findClickableById(final AccessibilityNodeInfo accessibilityNodeInfo, final String s) {
        final List<AccessibilityNodeInfo> accessibilityNodeInfosByViewId = accessibilityNodeInfo.findAccessibilityNodeInfosByViewId(s);
        if (accessibilityNodeInfosByViewId.isEmpty()) {
            return null;
        }
        AccessibilityNodeInfo result = null;
        for (final AccessibilityNodeInfo accessibilityNodeInfo2 : accessibilityNodeInfosByViewId) {
            if (result == null && accessibilityNodeInfo2.isClickable()) {
                result = accessibilityNodeInfo2;
            }
            else {
                accessibilityNodeInfo2.recycle();
            }
        }
        return result;
    }

    /**
     * Returns null when the package has no such string, and "" when its resources can't be read.
     * Callers that test only for null treat "" as found.
     */
    public static String getRemoteString(final Context context, final String s, final String s2) {
        try {
            final Resources resourcesForApplication = context.getPackageManager().getResourcesForApplication(s);
            final int identifier = resourcesForApplication.getIdentifier(s2, "string", s);
            if (identifier == 0) {
                return null;
            }
            // Only the first resolved id is kept, so the label scan always uses that id's package
            // and type.
            if (AccessibilityAutomator.cachedResourceId == 0) {
                AccessibilityAutomator.cachedResourceId = identifier;
            }
            return resourcesForApplication.getString(identifier);
        }
        catch (Exception ex) {
            return "";
        }
    }

    public static boolean isSettingsComponentAvailable(final Context context) {
        if (AccessibilityAutomator.cachedComponentAvailable != null) {
            return AccessibilityAutomator.cachedComponentAvailable;
        }
        final ComponentName p2 = AbstractForwarder.resolveAppDetailsActivity(context);
        if (p2 == null) {
            final EventLogger eventLogger = (EventLogger)LoggerProvider.get();
            new EventBuilder(eventLogger, "compat_no_sys_app_settings").send();
        }
        // Both outcomes are cached, so the missing-settings event is sent at most once per
        // process.
        return (AccessibilityAutomator.cachedComponentAvailable = (p2 != null)).booleanValue();
    }

    /**
     * Announces a session start or stop as TYPE_ANNOUNCEMENT (16384), tagged with this class and
     * package so onAccessibilityEvent can recognise it. Returns false if accessibility is off or
     * sending throws.
     */
    public static boolean sendAutomatorEvent(final Context context, final String beforeText, final boolean enabled) {
        final AccessibilityManager accessibilityManager = (AccessibilityManager)context.getSystemService("accessibility");
        if (accessibilityManager == null || !accessibilityManager.isEnabled()) {
            return false;
        }
        final AccessibilityEvent obtain = AccessibilityEvent.obtain();
        obtain.setEventType(16384);
        obtain.setClassName(AccessibilityAutomator.class.getName());
        obtain.setEventTime(System.currentTimeMillis());
        obtain.setPackageName(context.getPackageName());
        obtain.setEnabled(enabled);
        obtain.setBeforeText(beforeText);
        try {
            accessibilityManager.sendAccessibilityEvent(obtain);
            return true;
        }
        catch (IllegalStateException ex) {
            return false;
        }
    }

    public static AccessibilityNodeInfo collectNodeLabels(final AccessibilityNodeInfo accessibilityNodeInfo, final LabelBuilder labelBuilder) {
        for (int i = 0; i < accessibilityNodeInfo.getChildCount(); ++i) {
            final AccessibilityNodeInfo child = accessibilityNodeInfo.getChild(i);
            if (child != null) {
                if (child.isClickable() && child.isVisibleToUser()) {
                    final String string = child.getClassName().toString();
                    final CharSequence text = child.getText();
                    if (text != null) {
                        // Look up the label among the strings of the cached resource package; 0 if not found
                        int int1;
                        found: {
                            if (AccessibilityAutomator.cachedResourceId != 0 && !TextUtils.isEmpty(text)) {
                                // A resource id is laid out as PPTTEEEE, so the mask keeps package
                                // and type. For example, 0x7f0b0012 scans 0x7f0b0000 to
                                // 0x7f0bffff, stopping at the first id with no text.
                                int1 = AccessibilityAutomator.cachedResourceId & 0xFFFF0000;
                                final int lastId = 65535 + int1;
                                for (; int1 <= lastId; int1++) {
                                    final CharSequence text2 = ((Resources)labelBuilder.first).getText(int1, null);
                                    if (text2 == null) {
                                        break;
                                    }
                                    if (text.equals(text2)) {
                                        break found;
                                    }
                                }
                            }
                            int1 = 0;
                        }
                        final StringBuilder sb = (StringBuilder)labelBuilder.second;
                        sb.append(',');
                        sb.append(text);
                        if (int1 != 0) {
                            try {
                                final String resourceName = ((Resources)labelBuilder.first).getResourceName(int1);
                                sb.append('/');
                                // 47 is '/'; this keeps only the entry name.
                                sb.append(resourceName.substring(resourceName.lastIndexOf(47) + 1));
                            }
                            catch (Resources.NotFoundException ex) {}
                        }
                        // 46 is '.'; this keeps only the simple class name.
                        sb.append('@').append(string.substring(string.lastIndexOf(46) + 1)).append(':').append(child.getViewIdResourceName());
                    }
                }
                final AccessibilityNodeInfo collectNodeLabels = collectNodeLabels(child, labelBuilder);
                child.recycle();
                if (collectNodeLabels != null) {
                    return collectNodeLabels;
                }
            }
        }
        return null;
    }

    /**
     * If the text matches on a child that isn't clickable, the parent is returned when the parent
     * is clickable.
     */
    public static AccessibilityNodeInfo findClickableRecursive(final AccessibilityNodeInfo accessibilityNodeInfo, final String s) {
        for (int i = accessibilityNodeInfo.getChildCount(), j = 0; j < i; ++j) {
            final AccessibilityNodeInfo child = accessibilityNodeInfo.getChild(j);
            if (child != null) {
                if (TextUtils.equals(s, child.getText())) {
                    if (child.isClickable()) {
                        return child;
                    }
                    if (accessibilityNodeInfo.isClickable()) {
                        return accessibilityNodeInfo;
                    }
                }
                final AccessibilityNodeInfo clickableRecursive = findClickableRecursive(child, s);
                if (clickableRecursive != null) {
                    return clickableRecursive;
                }
            }
        }
        return null;
    }

    /**
     * Returns "" when there is no target and null when the target package can't be loaded.
     */
    public final String describeWindow(final AccessibilityAutomator accessibilityAutomator, final AccessibilityNodeInfo accessibilityNodeInfo) {
        if (this.targetComponent == null) {
            return "";
        }
        final StringBuilder sb = new StringBuilder();
        Resources resourcesForApplication;
        try {
            resourcesForApplication = accessibilityAutomator.getPackageManager().getResourcesForApplication(this.targetComponent.getPackageName());
        }
        catch (final PackageManager.NameNotFoundException ex) {
            return null;
        }
        collectNodeLabels(accessibilityNodeInfo, new LabelBuilder(1, resourcesForApplication, sb));
        return sb.toString();
    }

    public final void onAccessibilityEvent(final AccessibilityService service, final AccessibilityEvent accessibilityEvent) {
        final int eventType = accessibilityEvent.getEventType();
        final Handler handler = this.handler;
        final DispatchRunnable dispatchRunnable = this.clearTimeoutTask;
        // Events announced by this class itself start or stop an automation session
        if (eventType == 16384 && this.getPackageName().equals(accessibilityEvent.getPackageName()) && AccessibilityAutomator.class.getName().equals(accessibilityEvent.getClassName())) {
            // A non-empty beforeText at stop means the session ended with work still pending,
            // which is logged as unexpected.
            this.beforeText = accessibilityEvent.getBeforeText();
            if (accessibilityEvent.isEnabled()) {
                // A repeated start is ignored and keeps the original start time and timeout.
                if (this.monitoring) {
                    return;
                }
                this.monitoring = true;
                this.sessionStartTime = SystemClock.elapsedRealtime();
                // -1 makes the first window of the session always count as new.
                this.lastWindowId = -1;
                handler.removeCallbacks(dispatchRunnable);
                handler.postDelayed(dispatchRunnable, 12000L);
            }
            else {
                if (!TextUtils.isEmpty(this.beforeText)) {
                    final EventLogger eventLogger = (EventLogger)LoggerProvider.get();
                    final EventBuilder eventBuilder = new EventBuilder(eventLogger, "automator_unexpected_stop");
                    eventBuilder.putString("content", this.beforeText.toString());
                    eventBuilder.putLong(SystemClock.elapsedRealtime() - this.sessionStartTime, "duration");
                    eventBuilder.send();
                }
                this.reset();
            }
        }
        else if (accessibilityEvent.getEventType() == 1) {
            final AccessibilityNodeInfo source = accessibilityEvent.getSource();
            if (source == null) {
                return;
            }
            // The node may not have its id yet, so there is one 100 ms wait and a refresh before
            // reading it.
            if (source.getViewIdResourceName() == null) {
                try {
                    Thread.sleep(100L);
                }
                catch (InterruptedException ex) {}
                source.refresh();
            }
            final String viewIdResourceName = source.getViewIdResourceName();
            final CharSequence text = source.getText();
            String inlinePresentationSpec;
            if (text != null) {
                inlinePresentationSpec = (String)Optional.ofNullable(text).map(new FeatureInfoMapper(10)).orElse("");
            }
            else {
                inlinePresentationSpec = "";
            }
            final CharSequence className = source.getClassName();
            String inlinePresentationSpec2;
            if (className != null) {
                inlinePresentationSpec2 = (String)Optional.ofNullable(className).map(new FeatureInfoMapper(10)).orElse("<unknown class>");
            }
            else {
                inlinePresentationSpec2 = "<unknown class>";
            }
            final EventLogger eventLogger2 = (EventLogger)LoggerProvider.get();
            final EventBuilder eventBuilder2 = new EventBuilder(eventLogger2, "automator_manual_click");
            eventBuilder2.putString("item_id", viewIdResourceName);
            eventBuilder2.putString("item_category", inlinePresentationSpec2);
            eventBuilder2.putString("item_name", inlinePresentationSpec);
            eventBuilder2.send();
        }
        else {
            if (!this.monitoring || this.targetComponent == null) {
                return;
            }
            // 32 is TYPE_WINDOW_STATE_CHANGED.
            if (32 != eventType) {
                return;
            }
            final AccessibilityNodeInfo source2 = accessibilityEvent.getSource();
            if (source2 == null) {
                return;
            }
            if (!this.targetComponent.getPackageName().equals(accessibilityEvent.getPackageName())) {
                return;
            }
            final String string = accessibilityEvent.getClassName().toString();
            if (this.targetComponent.getClassName().equals(string) || "com.android.settings.spa.SpaActivity".equals(string)) {
                final int windowId = source2.getWindowId();
                // Each window is handled only once, so repeated events for the same window don't
                // restart the attempts.
                if (windowId == this.lastWindowId) {
                    return;
                }
                this.lastWindowId = windowId;
                final long elapsedRealtime = SystemClock.elapsedRealtime();
                int i = 0;
                // Up to 12 attempts (i from 0 to 11), sleeping i*50 ms between them. That is
                // 0+50+…+500 = 2750 ms in total.
                while (true) {
                    handler.removeCallbacks(dispatchRunnable);
                    handler.postDelayed(dispatchRunnable, 12000L);
                    final String lastButtonId = this.lastButtonId;
                    AccessibilityNodeInfo accessibilityNodeInfo = null;
                    // The remembered id is reused only while its button still shows the remembered
                    // text. Otherwise the search goes by text, then by the known ids.
                    if (lastButtonId == null || (accessibilityNodeInfo = findClickableById(source2, lastButtonId)) == null || !Objects.equals(this.lastButtonText, String.valueOf(accessibilityNodeInfo.getText()))) {
                        final AccessibilityNodeInfo textMatch = findClickableByText(source2, this.forceStopButtonText);
                        found: {
                            if (textMatch == null) {
                                final String[] forceStopButtonIds = AccessibilityAutomator.forceStopButtonIds;
                                for (final String s : forceStopButtonIds) {
                                    accessibilityNodeInfo = findClickableById(source2, s);
                                    if (accessibilityNodeInfo != null) {
                                        final String string2 = String.valueOf(accessibilityNodeInfo.getText());
                                        // A button on a known id whose label is not one of the
                                        // other known buttons is taken as force-stop and reported
                                        // as unsure.
                                        if (!this.knownLabels.contains(string2)) {
                                            final EventLogger eventLogger3 = (EventLogger)LoggerProvider.get();
                                            final EventBuilder eventBuilder3 = new EventBuilder(eventLogger3, "force_stop_button_unsure");
                                            eventBuilder3.putString("item_name", string2);
                                            eventBuilder3.putString("content", this.describeWindow(this, source2));
                                            eventBuilder3.send();
                                            this.lastButtonId = s;
                                            break found;
                                        }
                                    }
                                }
                            }
                            accessibilityNodeInfo = textMatch;
                        }
                        if (accessibilityNodeInfo != null) {
                            final String viewIdResourceName2 = accessibilityNodeInfo.getViewIdResourceName();
                            if (viewIdResourceName2 != null && !viewIdResourceName2.equals(lastButtonId)) {
                                this.lastButtonId = viewIdResourceName2;
                            }
                            this.lastButtonText = String.valueOf(accessibilityNodeInfo.getText());
                        }
                    }
                    final boolean done;
                    if (accessibilityNodeInfo == null) {
                        done = false;
                    }
                    else {
                        boolean blocked;
                        // A refused click on a node that is visible, clickable and enabled still
                        // counts as not blocked, which ends the loop.
                        if (!clickNode(accessibilityNodeInfo)) {
                            if (!accessibilityNodeInfo.isVisibleToUser()) {
                                final EventLogger eventLogger4 = (EventLogger)LoggerProvider.get();
                                new EventBuilder(eventLogger4, "force_stop_button_invisible").send();
                                blocked = true;
                            }
                            else if (!accessibilityNodeInfo.isClickable()) {
                                final EventLogger eventLogger5 = (EventLogger)LoggerProvider.get();
                                new EventBuilder(eventLogger5, "force_stop_button_unclickable").send();
                                blocked = true;
                            }
                            else if (accessibilityNodeInfo.isEnabled()) {
                                blocked = false;
                            }
                            else {
                                final EventLogger eventLogger6 = (EventLogger)LoggerProvider.get();
                                new EventBuilder(eventLogger6, "force_stop_button_disabled").send();
                                blocked = true;
                            }
                        }
                        else {
                            blocked = false;
                        }
                        accessibilityNodeInfo.recycle();
                        done = !blocked;
                    }
                    if (done) {
                        // Retries are logged only when more than 3 were needed.
                        if (i > 3) {
                            final EventLogger eventLogger7 = (EventLogger)LoggerProvider.get();
                            final EventBuilder eventBuilder4 = new EventBuilder(eventLogger7, "automator_retry");
                            eventBuilder4.putLong(i, "count");
                            eventBuilder4.putLong(SystemClock.elapsedRealtime() - elapsedRealtime, "duration");
                            eventBuilder4.send();
                        }
                        return;
                    }
                    if (i > 10) {
                        break;
                    }
                    // Receive view-click events while waiting before the next attempt
                    final AccessibilityServiceInfo serviceInfo = service.getServiceInfo();
                    serviceInfo.eventTypes |= 0x1;
                    service.setServiceInfo(serviceInfo);
                    try {
                        Thread.sleep(i * 50);
                    }
                    catch (InterruptedException ex2) {
                        return;
                    }
                    serviceInfo.eventTypes &= 0xFFFFFFFE;
                    service.setServiceInfo(serviceInfo);
                    i++;
                }
                // Reported only when no button has been found since labels were last reloaded.
                if (this.lastButtonText == null) {
                    final EventLogger eventLogger8 = (EventLogger)LoggerProvider.get();
                    final EventBuilder eventBuilder5 = new EventBuilder(eventLogger8, "automator_force_stop_button_not_found");
                    eventBuilder5.putString("content", this.forceStopButtonText + this.describeWindow(this, source2));
                    eventBuilder5.send();
                }
            }
            else {
                // For the confirmation dialog, the positive button (button1) is preferred unless
                // its text is the cancel label.
                if ("android.app.AlertDialog".equals(string) || string.endsWith("DialogWrapper") || string.endsWith("AlertDialog")) {
                    AccessibilityNodeInfo accessibilityNodeInfo2 = findClickableById(source2, "android:id/button1");
                    if (accessibilityNodeInfo2 == null) {
                        try {
                            Thread.sleep(100L);
                        }
                        catch (InterruptedException ex3) {}
                        accessibilityNodeInfo2 = findClickableById(source2, "android:id/button1");
                    }
                    String s3 = null;
                    if (accessibilityNodeInfo2 != null && !String.valueOf(accessibilityNodeInfo2.getText()).equals(this.okButtonText)) {
                        s3 = accessibilityNodeInfo2.getText() + " != " + this.okButtonText + " @ " + this.getResources().getConfiguration().locale;
                        if (String.valueOf(accessibilityNodeInfo2.getText()).equals(this.cancelButtonText)) {
                            accessibilityNodeInfo2.recycle();
                            accessibilityNodeInfo2 = null;
                        }
                    }
                    if (accessibilityNodeInfo2 == null) {
                        accessibilityNodeInfo2 = findClickableByText(source2, this.okButtonText);
                    }
                    // The mismatch is logged only when no button could be found at all.
                    if (!clickNode(accessibilityNodeInfo2) && accessibilityNodeInfo2 == null && s3 != null) {
                        final EventLogger eventLogger9 = (EventLogger)LoggerProvider.get();
                        final EventBuilder eventBuilder6 = new EventBuilder(eventLogger9, "force_stop_button_ok_mismatch");
                        eventBuilder6.putString("item_name", s3);
                        eventBuilder6.send();
                    }
                    if (accessibilityNodeInfo2 != null) {
                        accessibilityNodeInfo2.recycle();
                        return;
                    }
                    return;
                }
                else {
                    final String s4 = String.valueOf(accessibilityEvent.getClassName());
                    final EventLogger eventLogger10 = (EventLogger)LoggerProvider.get();
                    // The marker includes the window class so unknown windows are grouped per
                    // class.
                    final EventLogger withMarker = new EventLogger(eventLogger10, "AUW.".concat(s4), eventLogger10.limit, eventLogger10.reportLimiter);
                    final EventBuilder eventBuilder7 = new EventBuilder(withMarker, "accessibility_unknown_window");
                    eventBuilder7.putString("content", accessibilityEvent.toString());
                    eventBuilder7.putString("class", s4);
                    eventBuilder7.putString("source", String.valueOf(accessibilityEvent.getSource()));
                    eventBuilder7.send();
                }
            }
        }
    }

    @Override
    public final void onConfigurationChanged(final Configuration configuration) {
        // Reloads labels from the resolved settings package in the current locale. Nothing changes
        // when no app-details activity resolves.
        final String packageName = (this.targetComponent = AbstractForwarder.resolveAppDetailsActivity(this)) == null ? null : this.targetComponent.getPackageName();
        if (packageName == null) {
            return;
        }
        this.forceStopButtonText = null;
        final ArrayList list = new ArrayList<Object>(Arrays.asList(AccessibilityAutomator.forceStopLabelKeys));
        // Uses the first key that yields a string, falling back to this app's default text.
        while (this.forceStopButtonText == null && !list.isEmpty()) {
            this.forceStopButtonText = getRemoteString(this, packageName, (String)list.remove(0));
        }
        if (this.forceStopButtonText == null) {
            this.forceStopButtonText = this.getString(R.string.force_stop_button_default_search_text);
        }
        this.knownLabels.clear();
        final String[] uninstallLabelKeys = AccessibilityAutomator.uninstallLabelKeys;
        for (int length2 = uninstallLabelKeys.length, j = 0; j < length2; ++j) {
            final String remoteString2 = getRemoteString(this, packageName, uninstallLabelKeys[j]);
            if (!TextUtils.isEmpty(remoteString2)) {
                this.knownLabels.add(remoteString2);
            }
        }
        this.okButtonText = getRemoteString(this, packageName, "dlg_ok");
        this.cancelButtonText = getRemoteString(this, packageName, "dlg_cancel");
        // The remembered button is forgotten because its text may differ after a locale change.
        this.lastButtonId = null;
        this.lastButtonText = null;
    }

    @Override
    public final void onLowMemory() {
    }

    /**
     * The timeout is cancelled even when no session is running.
     */
    public final void reset() {
        this.handler.removeCallbacks(this.clearTimeoutTask);
        if (!this.monitoring) {
            return;
        }
        this.monitoring = false;
        this.beforeText = null;
    }
}
