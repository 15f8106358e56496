/*
 * Handles a press of the system accessibility button by asking ActivityResultHelper to hibernate
 * the selected apps. It passes the dispatcher service, a new HibernatorClient bound to that
 * service, and two flags that are both true.
 */
package unnamed;

import android.accessibilityservice.AccessibilityButtonController;

import com.rennotix.greenify.AccessibilityDispatcher;

public final class DispatcherButtonCallback extends AccessibilityButtonController.AccessibilityButtonCallback {

    @Override public final void onClicked(final AccessibilityButtonController controller) {
        final FutureResult pending_state = AccessibilityDispatcher.pendingState;
        ActivityResultHelper.hibernateSelected(dispatcher, new HibernatorClient(dispatcher), true, true);
    }

    public DispatcherButtonCallback(final AccessibilityDispatcher dispatcher) { this.dispatcher = dispatcher; }

    public final AccessibilityDispatcher dispatcher;
}
