/*
 * Reacts to the start and end of an animation on one of three target types, chosen by mode. At the
 * end, modes 0 and 1 restore contextView's alpha to 1. The other mode hides contextView, dismisses
 * the popup window or asks the parent to reapply insets, and reapplies insets on contentGroup.
 * Each end path calls d(null) on the overlay's animator and then clears it.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import java.util.WeakHashMap;

public final class TransitionStateListener extends TransitionListenerBase {
    public final Object target;
    public final int    mode; // 0: target is an ActionBarOverlayHolder, 1: an ActionBarOverlay, otherwise a PopupHolder
    public TransitionStateListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }
    @Override public final void onAnimationEnd() {
        Object target = this.target;
        switch (this.mode) {
            case 0:
                ActionBarOverlayHolder holder = (ActionBarOverlayHolder) target;
                ActionBarOverlay popup = holder.overlay;
                popup.contextView.setAlpha(1f);

                // d(null) must run before the field is cleared; the reverse order would
                // dereference null, and an animator that is already null here throws
                // NullPointerException.
                popup.animator.d(null);
                popup.animator = null;
                return;
            case 1:
                popup = (ActionBarOverlay) target;
                popup.contextView.setAlpha(1f);

                popup.animator.d(null);
                popup.animator = null;
                return;
            default:
                PopupHolder popupHolder = (PopupHolder) target;
                ((ActionBarOverlay) popupHolder.owner).contextView.setVisibility(8);

                // contextView was just set to View.GONE (8); the overlay is read again from owner
                // for the remaining steps.
                popup = (ActionBarOverlay) popupHolder.owner;
                PopupWindow mPopupWindow = popup.popupWindow;
                // With no popup window, insets are requested again on the parent, if that parent
                // is a View.
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                } else if (popup.contextView.getParent() instanceof View) {
                    View parent = (View) popup.contextView.getParent();
                    // reading the registry initializes it
                    WeakHashMap views = ViewRegistry.views;
                    InsetsHelper.requestApplyInsets(parent);
                }
                popup.contextView.e();

                popup.animator.d(null);
                popup.animator = null;

                ViewGroup group = popup.contentGroup;
                WeakHashMap views = ViewRegistry.views;
                InsetsHelper.requestApplyInsets(group);
        }
    }

    @Override public void onAnimationStart() {
        Object target = this.target;
        // Only modes 0 and 1 act on start; any other mode does nothing here.
        switch (this.mode) {
            case 0:
                ActionBarOverlayHolder holder = (ActionBarOverlayHolder) target;
                holder.overlay.contextView.setVisibility(View.VISIBLE);
                return;
            case 1:
                ActionBarOverlay popup = (ActionBarOverlay) target;
                popup.contextView.setVisibility(View.VISIBLE);
                if (popup.contextView.getParent() instanceof View) {
                    View parent = (View) popup.contextView.getParent();
                    WeakHashMap views = ViewRegistry.views;
                    InsetsHelper.requestApplyInsets(parent);
                }
                return;
        }
    }
}
