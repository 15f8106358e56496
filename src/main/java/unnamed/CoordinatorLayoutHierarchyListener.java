/*
 * Hierarchy listener owned by a CoordinatorLayout. Removals first report change type 2 to the
 * layout and then reach the layout's own mOnHierarchyChangeListener; additions are only forwarded
 * to it.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public final class CoordinatorLayoutHierarchyListener implements ViewGroup.OnHierarchyChangeListener {

    public final CoordinatorLayout layout;

    public CoordinatorLayoutHierarchyListener(CoordinatorLayout cl) {
        this.layout = cl;
    }

    @Override
    public final void onChildViewAdded(View parent, View child) {
        // The field is read on each callback, so a listener set on the layout after this object
        // was created is still reached.
        ViewGroup.OnHierarchyChangeListener listener = layout.mOnHierarchyChangeListener;
        if (listener != null) {
            listener.onChildViewAdded(parent, child);
        }
    }

    @Override
    public final void onChildViewRemoved(View parent, View child) {
        // 2: a child view was removed
        layout.onChildViewsChanged(2);
        ViewGroup.OnHierarchyChangeListener listener = layout.mOnHierarchyChangeListener;
        if (listener != null) {
            listener.onChildViewRemoved(parent, child);
        }
    }
}
