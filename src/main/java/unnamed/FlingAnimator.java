package unnamed;

import android.view.View;
import android.widget.AbsListView;

/** Auto-scroll of a list while a drag nears its edge. */
public final class FlingAnimator {

    public FlingAnimator(final AbsListView view) {
        this.view = view;
        this.listScroller = view;
    }

    public boolean canScroll() { return listScroller.canScrollList(state.pixelScale > 0 ? 1 : -1); }

    public final View view;
    public final AbsListView listScroller;
    public final ScrollerState state = new ScrollerState();
    public boolean running;
    public boolean startPending;
    public boolean cancelTouchPending;
}
