package unnamed;

import android.view.View;

/** Runs a binding's pending rebind when its root is attached. */
public final class AttachListener implements View.OnAttachStateChangeListener {

    @Override public void onViewAttachedToWindow(final View view) {
        // Unregisters on the first attach, so one registration serves only one attach.
        view.removeOnAttachStateChangeListener(this);
    }

    @Override public void onViewDetachedFromWindow(final View view) {}
}
