/*
 * Gathers one-line static wrappers around platform calls for companion associations,
 * back-invocation dispatchers, the current process name and a typed intent extra. Callers reach
 * these APIs through a single class.
 */
package unnamed;

import android.app.Activity;
import android.companion.AssociationInfo;
import android.companion.CompanionDeviceManager;
import android.content.Intent;
import android.net.MacAddress;
import android.os.Messenger;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import java.util.List;

public abstract class CompatHelper {

    public static MacAddress macAddressOf(final AssociationInfo info) { return info.getDeviceMacAddress(); }

    /**
     * An unchecked cast that throws ClassCastException when the object is not a callback;
     * toBackDispatcher works the same way.
     */
    public static OnBackInvokedCallback toBackCallback(final Object cb) { return (OnBackInvokedCallback) cb; }
    public static OnBackInvokedDispatcher backDispatcherOf(final WindowHost host) { return host.getOnBackInvokedDispatcher(); }
    public static OnBackInvokedDispatcher activityBackDispatcher(final Activity activity) { return activity.getOnBackInvokedDispatcher(); }
    public static OnBackInvokedDispatcher toBackDispatcher(final Object dispatcher) { return (OnBackInvokedDispatcher) dispatcher; }
    public static CharSequence deviceDisplayName(final AssociationInfo info) { return info.getDisplayName(); }
    /**
     * The typed lookup returns null when the extra is absent or is not a Messenger.
     */
    public static Object clientMessengerFrom(final Intent intent) { return intent.getParcelableExtra("ClientCallbackMessenger", Messenger.class); }

    public static String currentProcessName() { return android.os.Process.myProcessName(); }

    public static List myAssociations(final CompanionDeviceManager manager) { return manager.getMyAssociations(); }
    public static void registerBackCallback(final OnBackInvokedDispatcher dispatcher, final BackCallbackForwarder cb) {
        // Overlay priority puts this callback ahead of those registered at default priority.
        dispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_OVERLAY, cb); }
    public static void unregisterBackCallback(final OnBackInvokedDispatcher dispatcher, final OnBackInvokedCallback cb) {
        dispatcher.unregisterOnBackInvokedCallback(cb); }
}
