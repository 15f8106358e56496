package unnamed;

import android.view.View;
import android.widget.AbsListView;

/** Auto-scroll of a list while a drag nears its edge. */
public final class FlingAnimator {

    /**
     * A positive pixelScale checks downward (1); zero or negative checks upward (-1).
     */
    public boolean canScroll() { return listScroller.canScrollList(state.pixelScale > 0 ? 1 : -1); }

    public View view;
    public AbsListView listScroller;
    public final ScrollerState state = new ScrollerState();
    public boolean running;
    public boolean startPending;
    public boolean cancelTouchPending;
}
