/*
 * Touch listener whose mode picks how the target is used. In mode 0 the target is a
 * ListPopupWindowBase, whose delayed action is armed or cancelled by the touch. In every other
 * mode the target is a GestureDetector, which gets the events only while the touched view is
 * checked.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Checkable;

public final class GestureTouchListener implements View.OnTouchListener{

    public GestureTouchListener(final Object target, int mode){
        this.mode = mode;
        this.target = target;
    }

    @Override public final boolean onTouch(View v, MotionEvent event)
    {
        switch(mode){
        	case 0: {
        		// A touch inside the showing popup schedules its delayed action, lifting the finger cancels it
        		final int action = event.getAction();
		        // The coordinates are relative to the touched view and are truncated to whole
		        // pixels before the bounds test.
		        final int x = (int) event.getX();
		        final int y = (int) event.getY();
		        final ListPopupWindowBase popup = (ListPopupWindowBase) target;
		        if (action == MotionEvent.ACTION_DOWN && popup.popupWindow != null && popup.popupWindow.isShowing()
				        && x >= 0 && x < popup.popupWindow.getWidth() && y >= 0 && y < popup.popupWindow.getHeight()) {
			        // The popup's action runs 250 ms after a press inside it, unless an ACTION_UP
			        // removes it first.
			        popup.handler.postDelayed(popup.delayedAction, 250L);
		        }
		        if (action == MotionEvent.ACTION_UP) popup.handler.removeCallbacks(popup.delayedAction);
		        // Returns false so the touch is never consumed and the view's own handling still
		        // runs.
		        return false;
	        }
            default:
            	// The view must be Checkable. While it is unchecked, the event is not forwarded
            	// and false is returned.
            	return (((Checkable)v).isChecked()) ? ((GestureDetector)target).onTouchEvent(event) : false;
        }
	}

    public final Object target;
    public final int mode;
}
