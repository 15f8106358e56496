package com.rennotix.greenify;

import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.accessibilityservice.IAccessibilityServiceConnection;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Binder;
import android.os.RemoteException;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.IAccessibilityInteractionConnectionCallback;
import android.widget.TextView;
import android.view.accessibility.AccessibilityInteractionClient;
import android.view.accessibility.AccessibilityManager;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

/** What the device gives in these tests: the Settings app-info page and the accessibility service's binding. */
final class A11yDevice {

    /**
     * The Settings page, whose package also names the window events.
     */
    static final ComponentName APP_DETAILS = new ComponentName("com.android.settings", "com.android.settings.applications.InstalledAppDetails");

    /** Installs the Settings app-info page and the given apps. */
    static void install(final Context context, final String... packages) {
        final ShadowPackageManager pm = shadowOf(context.getPackageManager());
        // Registering the activity and a filter for the app-details action with a package URI
        // makes that intent resolve here.
        pm.addActivityIfNotPresent(APP_DETAILS);
        final IntentFilter filter = new IntentFilter(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("package");
        pm.addIntentFilterForActivity(APP_DETAILS, filter);
        // Lets the Settings package load resources, using the app's own.
        ShadowPackageManager.resources.put(APP_DETAILS.getPackageName(), context.getResources());
        for (final String pkg : packages) {
            final PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            // A package name is enough for each app to count as installed.
            pm.installPackage(info);
        }
    }

    /** The window on screen, which the accessibility queries look into. */
    static View window;

    /** The event of a window coming up, its root as source. */
    static AccessibilityEvent windowEvent(final String className, final View root) {
        // Later queries search this root, so each new window event replaces it.
        window = root;
        final AccessibilityNodeInfo node = root.createAccessibilityNodeInfo();
        // Id 42 matches the service's mConnectionId and the registered connection, so node queries
        // reach it.
        node.setConnectionId(42);
        // The root's hash gives each window its own id.
        ReflectionHelpers.setField(node, "mWindowId", root.hashCode());
        // Sealed last: setters throw on a sealed node, and queries throw on an unsealed one.
        node.setSealed(true);
        final AccessibilityEvent event = new AccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        event.setPackageName(APP_DETAILS.getPackageName());
        event.setClassName(className);
        shadowOf(event).setSourceNode(node);
        return event;
    }

    /** Nodes of the matching views; clicking one clicks its view. */
    static List<AccessibilityNodeInfo> find(final View view, final Predicate<View> match) {
        final List<AccessibilityNodeInfo> found = new ArrayList<>();
        if (match.test(view)) {
            final AccessibilityNodeInfo node = view.createAccessibilityNodeInfo();
            // Any action performed on a found node clicks its view, whatever the action.
            shadowOf(node).setOnPerformActionListener((action, args) -> view.performClick());
            found.add(node);
        }
        // Depth-first, a parent before its children.
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) found.addAll(find(((ViewGroup) view).getChildAt(i), match));
        return found;
    }

    /** The system binds the enabled service and connects it. */
    static AccessibilityDispatcher connect(final Context context) {
        final ResolveInfo resolve = new ResolveInfo();
        resolve.serviceInfo = new ServiceInfo();
        resolve.serviceInfo.packageName = context.getPackageName();
        // Names this app's dispatcher, so the enabled list contains it.
        resolve.serviceInfo.name = AccessibilityDispatcher.class.getName();
        final AccessibilityServiceInfo enabled = new AccessibilityServiceInfo();
        enabled.setResolveInfo(resolve);
        final AccessibilityManager am = context.getSystemService(AccessibilityManager.class);
        shadowOf(am).setEnabled(true);
        // The manager reports accessibility on, with only this service enabled.
        shadowOf(am).setEnabledAccessibilityServiceList(Collections.singletonList(enabled));

        final AccessibilityDispatcher service = Robolectric.buildService(AccessibilityDispatcher.class).create().get();
        // A one-element array lets the anonymous connection replace the service info.
        final AccessibilityServiceInfo[] current = { new AccessibilityServiceInfo() };
        // The same id 42 as the nodes and the connection.
        ReflectionHelpers.setField(service, "mConnectionId", 42);
        ReflectionHelpers.setField(service, "mWindowToken", new Binder());     // the overlay token of the binding
        AccessibilityInteractionClient.addConnection(42, new IAccessibilityServiceConnection.Default() {
            @Override public AccessibilityServiceInfo getServiceInfo() { return current[0]; }
            @Override public void setServiceInfo(final AccessibilityServiceInfo info) { current[0] = info; }
            @Override public String[] findAccessibilityNodeInfosByText(final int windowId, final long nodeId, final String text,
                    final int interaction, final IAccessibilityInteractionConnectionCallback callback, final long tid) throws RemoteException {
                // Only views whose whole text equals the query match; partial text finds nothing.
                callback.setFindAccessibilityNodeInfosResult(find(window, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString())), interaction);
                return new String[] { APP_DETAILS.getPackageName() };
            }
            @Override public String[] findAccessibilityNodeInfosByViewId(final int windowId, final long nodeId, final String id,
                    final int interaction, final IAccessibilityInteractionConnectionCallback callback, final long tid) throws RemoteException {
                // The id is the full resource name, such as package:id/name. Views without an id
                // never match.
                callback.setFindAccessibilityNodeInfosResult(find(window, v -> v.getId() != View.NO_ID && id.equals(v.getResources().getResourceName(v.getId()))), interaction);
                return new String[] { APP_DETAILS.getPackageName() };
            }
        }, false);
        // Connected only after the connection is registered, so calls made while connecting find
        // it.
        service.onServiceConnected();
        return service;
    }
}
