/*
 * Thin static wrappers over the platform back-invoked API: find a view's dispatcher, wrap a
 * Runnable as a callback, then register or unregister that callback on the dispatcher.
 */
package unnamed;

import android.view.View;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import java.util.Objects;

public abstract class BackInvokedCompat {
    public static OnBackInvokedDispatcher findDispatcher(View view) {
        return view.findOnBackInvokedDispatcher();
    }

    public static OnBackInvokedCallback createCallback(Runnable mCallback) {
        Objects.requireNonNull(mCallback);
        return new BackCallbackForwarder(mCallback, 2);
    }

    /**
     * Arguments arrive as Object and are cast, so passing anything but a dispatcher and a callback
     * throws ClassCastException. Unregister must be given the same callback object that was
     * registered.
     */
    public static void register(Object dispatcherObject, Object callbackObject) {
        OnBackInvokedCallback callback = (OnBackInvokedCallback) callbackObject;
        OnBackInvokedDispatcher dispatcher =
                (OnBackInvokedDispatcher) dispatcherObject;
        dispatcher.registerOnBackInvokedCallback(1000000, callback);
    }

    public static void unregister(Object dispatcherObject, Object callbackObject) {
        ((OnBackInvokedDispatcher) dispatcherObject).unregisterOnBackInvokedCallback(
                (OnBackInvokedCallback) callbackObject);
    }
}
