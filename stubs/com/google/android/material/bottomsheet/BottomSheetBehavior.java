// Stand-in for Material (served as an AAR, com.google.android.material:material; its class lacks the shrunk L, M and D() the app calls): only the
// members this app calls (obfuscated names as called); one behavior is kept per view.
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
            // Any view gets a behavior here; androidx throws unless the view's layout params hold
            // one.
            if (behavior == null) behaviors.put(view, behavior = new BottomSheetBehavior<>());
            behavior.view = new WeakReference<>(view);
            return behavior;
        }
    }

    /** state, collapsed (4) at first */
    public int L = 4;

    /** the drag helper, while dragging or settling */
    public SheetState M;

    /** sets the state */
    public void D(final int state) {
        L = state;
        for (final Object callback : callbacks) if (callback instanceof BottomSheetCallback) ((BottomSheetCallback) callback).a(state);
    }

    /** state changes of the sheet: a(new state) */
    public abstract static class BottomSheetCallback {
        public abstract void a(int state);
    }

    public final java.util.ArrayList callbacks = new java.util.ArrayList();

    private WeakReference<View> view;

    private static final WeakHashMap<View, BottomSheetBehavior> behaviors = new WeakHashMap<>();
}
