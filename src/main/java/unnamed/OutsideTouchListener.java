/*
 * Touch listener that leaves touches inside the dialog content to the view and forwards the rest
 * to the dialog. The content bounds are the content view's frame, shifted by the rect's top-left
 * offset taken at construction. An outside touch is copied, an ACTION_UP copy is relabelled
 * ACTION_OUTSIDE, and the dialog's onTouchEvent decides the result.
 */
package unnamed;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public final class OutsideTouchListener implements View.OnTouchListener {

    public final Dialog dialog;
    public final int left;
    public final int top;

    public OutsideTouchListener(Dialog dialog, Rect rect) {
        this.dialog = dialog;
        this.left = rect.left;
        this.top = rect.top;
        ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        View findViewById = view.findViewById(android.R.id.content);
        int left = findViewById.getLeft() + this.left;
        int width = findViewById.getWidth() + left;
        int top = findViewById.getTop() + this.top;
        int height = top + findViewById.getHeight();
        // Returning false leaves inside touches to normal view handling.
        if (new RectF((float) left, (float) top, (float) width, (float) height).contains(motionEvent.getX(), motionEvent.getY())) {
            return false;
        }
        MotionEvent obtain = MotionEvent.obtain(motionEvent);
        if (motionEvent.getAction() == 1) {
            obtain.setAction(4);
        }
        view.performClick();
        return this.dialog.onTouchEvent(obtain);
    }
}
