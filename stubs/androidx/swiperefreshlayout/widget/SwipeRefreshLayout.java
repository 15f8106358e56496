// Stand-in for androidx.swiperefreshlayout (served as an AAR, androidx.swiperefreshlayout:swiperefreshlayout, whose class has these members,
// but needs androidx.core and its own R, which this build doesn't make): only the members this app calls, over
// android.widget.FrameLayout; a downward pull while the child is at its top starts a refresh.
package androidx.swiperefreshlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeRefreshLayout extends FrameLayout {

    public interface OnRefreshListener { void onRefresh(); }

    public SwipeRefreshLayout(final Context context, final AttributeSet attrs) { super(context, attrs); }

    public void setOnRefreshListener(final OnRefreshListener listener) { this.listener = listener; }

    public void setRefreshing(final boolean refreshing) { this.refreshing = refreshing; }

    public boolean isRefreshing() { return refreshing; }

    @Override public boolean onInterceptTouchEvent(final MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) downY = ev.getY();
        else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && ! refreshing && getChildCount() > 0
                && ! getChildAt(0).canScrollVertically(-1)
                && ev.getY() - downY > ViewConfiguration.get(getContext()).getScaledTouchSlop() * 8) {
            // Fires mid-move with no spinner; androidx fires on release past its drag distance.
            refreshing = true;
            if (listener != null) listener.onRefresh();
        }
        return super.onInterceptTouchEvent(ev);
    }

    private OnRefreshListener listener;
    private boolean refreshing;
    private float downY;
}
