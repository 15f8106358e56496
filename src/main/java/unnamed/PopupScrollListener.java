/*
 * Watches scrolling in a popup's list and forces its pending resize to run as soon as touch
 * scrolling begins.
 */
package unnamed;

import android.widget.AbsListView;

public final class PopupScrollListener implements AbsListView.OnScrollListener {
   public final ListPopupWindowBase popup;

   public PopupScrollListener(ListPopupWindowBase popupWindow) {
      this.popup = popupWindow;
   }

   @Override
   public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
   }

   @Override
   public final void onScrollStateChanged(AbsListView view, int scrollState) {
      // Scroll state 1 is SCROLL_STATE_TOUCH_SCROLL. Idle and fling states do nothing.
      if (scrollState == 1) {
         ListPopupWindowBase popup = this.popup;
         // Mode 2 is PopupWindow.INPUT_METHOD_NOT_NEEDED. The queued resize is removed and run at
         // once, so it happens now rather than later.
         if (popup.popupWindow.getInputMethodMode() != 2 && popup.popupWindow.getContentView() != null) {
            popup.handler.removeCallbacks(popup.resizePopupRunnable);
            popup.resizePopupRunnable.run();
         }
      }

   }
}
