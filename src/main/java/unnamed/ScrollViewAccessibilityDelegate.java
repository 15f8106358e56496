/*
 * Accessibility delegate whose type selects its behaviour. For node info, types 0 and 2 clear the
 * collection info, and type 1 marks the node not scrollable. Any other type treats the host as a
 * NestedScrollView, reported as a ScrollView with scroll actions that depend on position. Only
 * type 3 also fills scroll data into events and performs page scrolls itself. Every other type
 * leaves events and actions to the base class.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;

public final class ScrollViewAccessibilityDelegate extends AccessibilityDelegateBase{

    public ScrollViewAccessibilityDelegate(int type){
        super();
        this.type = type;
    }

    @Override public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event)
    {
        switch(this.type){
            case 3: {
                // The base class fills the event first, and the lines below then override its
                // class name and scroll fields.
                super.onInitializeAccessibilityEvent(host, event);
                NestedScrollView scrollView = (NestedScrollView) host;
                // Reporting the plain ScrollView class name lets accessibility services treat the
                // host like a standard scroll view.
                event.setClassName(ScrollView.class.getName());
                // The event is marked scrollable only when the content is taller than the view,
                // that is, when the range is above 0.
                event.setScrollable(scrollView.getScrollRange() > 0);
                event.setScrollX(scrollView.getScrollX());
                event.setScrollY(scrollView.getScrollY());
                event.setMaxScrollX(scrollView.getScrollX());
                event.setMaxScrollY(scrollView.getScrollRange());
                break;
            }
            default:
                super.onInitializeAccessibilityEvent(host, event);
        }
    }

    @Override public final void onInitializeAccessibilityNodeInfo(View host, NodeInfoWrapper node)
    {
        switch(this.type){
            case 0:
                // The default delegate fills the node before the collection info is cleared, so
                // the clearing is not overwritten.
                this.defaultDelegate.onInitializeAccessibilityNodeInfo(host, node.info);
                node.info.setCollectionInfo(null);
                break;
            case 1:
                this.defaultDelegate.onInitializeAccessibilityNodeInfo(host, node.info);
                node.info.setScrollable(false);
                break;
            case 2:
                this.defaultDelegate.onInitializeAccessibilityNodeInfo(host, node.info);
                node.info.setCollectionInfo(null);
                break;
            default:
                this.defaultDelegate.onInitializeAccessibilityNodeInfo(host, node.info);
                NestedScrollView nestedScrollView = (NestedScrollView) host;
                node.setClassName(ScrollView.class.getName());
                // A disabled view gets neither the scrollable flag nor any scroll action.
                if (nestedScrollView.isEnabled()) {
                    final int scrollRange = nestedScrollView.getScrollRange();
                    if (scrollRange > 0) {
                        node.info.setScrollable(true);
                        // Backward and up actions are offered only away from the top, and forward
                        // and down only away from the bottom. For example, scrollY 0 with range
                        // 500 offers only forward and down.
                        if (nestedScrollView.getScrollY() > 0) {
                            node.addAction(NodeAction.SCROLL_BACKWARD);
                            node.addAction(NodeAction.SCROLL_UP);
                        }
                        if (nestedScrollView.getScrollY() < scrollRange) {
                            node.addAction(NodeAction.SCROLL_FORWARD);
                            node.addAction(NodeAction.SCROLL_DOWN);
                        }
                    }
                }
        }
    }

    @Override public boolean performAccessibilityAction(View host, int action, Bundle arguments){
        switch(this.type){
            case 3: {
                // The base handling goes first. The page scroll below runs only when the base
                // declines the action.
                if (super.performAccessibilityAction(host, action, arguments)) return true;
                else {
                    NestedScrollView scrollView = (NestedScrollView) host;
                    boolean handled = false;
                    if (scrollView.isEnabled()) {
                        int height = scrollView.getHeight();
                        Rect rect = new Rect();
                        // With no transform applied, the visible rectangle's height is used, so a
                        // partly clipped view pages by what is actually on screen.
                        if (scrollView.getMatrix().isIdentity() && scrollView.getGlobalVisibleRect(rect))
                            height = rect.height();
                        switch (action) {
                            case 4096:
                            case android.R.id.accessibilityActionScrollDown:
                                // One page is the height minus the vertical padding, capped at the
                                // scroll range. For example, scrollY 100, height 800 and padding
                                // 20+20 give 860, capped to a range of 600, so the target is 600.
                                final int targetScrollDown = Math.min(scrollView.getScrollY() + height - scrollView.getPaddingBottom() - scrollView.getPaddingTop(), scrollView.getScrollRange());
                                if (targetScrollDown != scrollView.getScrollY()) {
                                    // The arguments are differences from the current offsets: X
                                    // back to 0, and Y from the current position to the target.
                                    scrollView.u(0 - scrollView.getScrollX(), targetScrollDown - scrollView.getScrollY(), true);
                                    handled = true;
                                }
                                break;
                            case 8192:
                            case android.R.id.accessibilityActionScrollUp:
                                // Steps up by one page and stops at 0. For example, scrollY 300
                                // with a 760 page gives max(-460, 0) = 0.
                                final int targetScrollUp = Math.max(scrollView.getScrollY() - (height - scrollView.getPaddingBottom() - scrollView.getPaddingTop()), 0);
                                if (targetScrollUp != scrollView.getScrollY()) {
                                    scrollView.u(0 - scrollView.getScrollX(), targetScrollUp - scrollView.getScrollY(), true);
                                    handled = true;
                                }
                        }
                    }
                    // Returns false when the view is disabled, the action is not one of the four
                    // scroll actions, or the view is already at the limit.
                    return handled;
                }
            }
        }
        // Every type other than 3 leaves the action entirely to the base class.
        return super.performAccessibilityAction(host, action, arguments);
    }

    public final int type;
}
