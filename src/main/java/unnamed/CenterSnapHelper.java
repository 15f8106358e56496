/*
 * Snaps a RecyclerView so the child nearest its content center lines up with that center.
 * snapToTargetExistingView picks that child along the scrolling axis with findCenterView, gets
 * both axis offsets from calculateDistanceToFinalSnap and passes them to recyclerView.h0.
 * Orientation helpers are cached per axis and rebuilt whenever a different layout manager is
 * passed. recyclerView must be set before snapping, or the call does nothing.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Center snap logic.
 */
public final class CenterSnapHelper extends SnapHelperBase {

    public RecyclerView recyclerView;

    public OrientationHelperImpl horizontalHelper;
    public OrientationHelperImpl verticalHelper;
    public final ScrollListenerImpl scrollListener = new ScrollListenerImpl(this);

    /** @return Distance to the center of the parent container */
    public static int distanceToCenter(View targetView, OrientationHelper helper) {
        // Example: decorated start 100 and width 50 give a child center of 125; with padding start
        // 0 and total space 200 the container center is 100, so the result is 25, positive when
        // the child lies past the center. Odd widths truncate: 51 / 2 is 25.
        final int childCenter = helper.getDecoratedStart(targetView) + (helper.getDecoratedMeasurement(targetView) / 2);
        final int containerCenter = helper.getStartAfterPadding() + (helper.getTotalSpace() / 2);
        return childCenter - containerCenter;
    }

    public static View findCenterView(RecyclerLayoutManager layoutManager, OrientationHelper helper) {
        final int childCount = layoutManager.getChildCount();
        if (childCount == 0) {
            return null;
        }
        RecyclerLayoutManager lm = layoutManager;
        View closestChild = null;
        final int center = helper.getStartAfterPadding() + (helper.getTotalSpace() / 2);
        int absClosest = Integer.MAX_VALUE;

        // The strict < keeps the earlier child on a tie, so two children equally far from center
        // resolve to the lower index.
        for (int i = 0; i < childCount; i++) {
            final View child = lm.getChildAt(i);
            final int childCenter = helper.getDecoratedStart(child) + (helper.getDecoratedMeasurement(child) / 2);
            final int absDistance = Math.abs(childCenter - center);

            /* if child center is closer than previous closest, set it as closest  */
            if (absDistance < absClosest) {
                absClosest = absDistance;
                closestChild = child;
            }
        }
        return closestChild;
    }

    public final int[] calculateDistanceToFinalSnap(RecyclerLayoutManager layoutManager, View targetView) {
        int[] out = new int[2];
        // An axis the layout manager cannot scroll contributes 0, so a list that only scrolls
        // vertically never gets a horizontal offset.
        out[0] = !layoutManager.canScrollHorizontally() ? 0 : distanceToCenter(targetView, getHorizontalHelper(layoutManager));
        out[1] = !layoutManager.canScrollVertically() ? 0 : distanceToCenter(targetView, getVerticalHelper(layoutManager));
        return out;
    }

    public final OrientationHelper getHorizontalHelper(RecyclerLayoutManager layoutManager) {
        // Rebuilt when the layout manager changes, so measurements never come from a helper bound
        // to an earlier manager.
        if ((horizontalHelper == null) ||
            (horizontalHelper.layoutManager != layoutManager)) {
            horizontalHelper = new OrientationHelperImpl(layoutManager, 0);
        }
        return horizontalHelper;
    }

    public final OrientationHelper getVerticalHelper(RecyclerLayoutManager layoutManager) {
        if ((verticalHelper == null) ||
            (verticalHelper.layoutManager != layoutManager)) {
            verticalHelper = new OrientationHelperImpl(layoutManager, 1);
        }
        return verticalHelper;
    }

    public final void snapToTargetExistingView() {
        if (recyclerView == null) {
            return;
        }
        RecyclerLayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        final View snapView;
        // Vertical is checked first, so a manager that scrolls both ways picks its target by
        // vertical distance, though both offsets are still computed.
        if (layoutManager.canScrollVertically()) {
            snapView = findCenterView(layoutManager, getVerticalHelper(layoutManager));
        }
        else if (layoutManager.canScrollHorizontally()) {
            snapView = findCenterView(layoutManager, getHorizontalHelper(layoutManager));
        }
        else {
            snapView = null;
        }
        if (snapView == null) {
            return;
        }
        final int[] androidInternalChildSnapDistance = calculateDistanceToFinalSnap(layoutManager, snapView);

        // A view already centered on both axes yields {0, 0} and no scroll call.
        if ((androidInternalChildSnapDistance[0] != 0) ||
            (androidInternalChildSnapDistance[1] != 0)) {
            recyclerView.h0(androidInternalChildSnapDistance[0],
                            androidInternalChildSnapDistance[1], false);
        }
    }
}
