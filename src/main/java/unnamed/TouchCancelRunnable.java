/*
 * Action posted for a touch helper. Mode 0 asks the view's parent to stop intercepting touches.
 * Other modes reset the helper; then, if the view is enabled, not long-clickable and the helper
 * allows a long press, they stop parent interception. They then send the view a synthetic
 * ACTION_CANCEL and mark the helper handled.
 */
package unnamed;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

public final class TouchCancelRunnable implements Runnable {
    public final TouchHelper helper;
    public final int mode;


    public TouchCancelRunnable(TouchHelper gestureDetector, int i) {
        this.mode = i;
        this.helper = gestureDetector;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                ViewParent parent = this.helper.view.getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                    return;
                }
                return;
            default:
                TouchHelper touchHelper = this.helper;

            touchHelper.resetState();
            View view = touchHelper.view;
            if (view.isEnabled() && !view.isLongClickable() && touchHelper.canLongPress()) {
                view.getParent().requestDisallowInterceptTouchEvent(true);
                long uptimeMillis = SystemClock.uptimeMillis();
                // The event comes from MotionEvent's pool, so it is recycled right after the view
                // has processed it.
                MotionEvent obtain = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
                view.onTouchEvent(obtain);
                obtain.recycle();
                touchHelper.handled = true;
                return;
            }
        }

    }
}
