// Stand-in for Material (served as an AAR, com.google.android.material:material; its class doesn't fit: the app reads its fields state, viewDragHelper
// and callbacks, package-private or private there, calls setStateInternal(), package-private, and has its callbacks take the state alone, and it
// needs androidx.coordinatorlayout, customview and its own R): only the members this app calls; one behavior is kept per view.
package com.google.android.material.bottomsheet;

import android.view.View;

import unnamed.SheetState;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.WeakHashMap;

public class BottomSheetBehavior<V extends View> {

    public static final int STATE_EXPANDED = 3;

    public static <V extends View> BottomSheetBehavior<V> from(final View view) {
        synchronized (behaviors) {
            BottomSheetBehavior behavior = behaviors.get(view);
            // Any view gets a behavior, made on the first call; the library throws unless the
            // view's CoordinatorLayout params carry one.
            if (behavior == null) behaviors.put(view, behavior = new BottomSheetBehavior<>());
            behavior.view = new WeakReference<>(view);
            return behavior;
        }
    }

    /** collapsed (4) at first */
    public int state = 4;

    /** the drag helper, while dragging or settling */
    public SheetState viewDragHelper;

    /** sets the state */
    public void setStateInternal(final int state) {
        // Callbacks run even when the state is unchanged; the library returns early then.
        this.state = state;
        for (final Object callback : callbacks) if (callback instanceof BottomSheetCallback) ((BottomSheetCallback) callback).onStateChanged(state);
    }

    /** state changes of the sheet: onStateChanged(new state) */
    public abstract static class BottomSheetCallback {
        public abstract void onStateChanged(int state);
    }

    public final java.util.ArrayList callbacks = new java.util.ArrayList();

    private WeakReference<View> view;

    private static final WeakHashMap<View, BottomSheetBehavior> behaviors = new WeakHashMap<>();
}
