// Stand-in for Material (not served by any registry): only the members this app calls (obfuscated names as called);
// one behavior is kept per view.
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
            if (behavior == null) behaviors.put(view, behavior = new BottomSheetBehavior<>());
            behavior.view = new WeakReference<>(view);
            return behavior;
        }
    }

    /** state, collapsed (4) at first */
    public int L = 4;

    /** the drag helper, while dragging or settling */
    public SheetState M;

    /** the state callbacks (BottomSheetCallback) */
    public final ArrayList callbacks = new ArrayList();

    /** sets the state, telling the callbacks */
    public void D(final int state) {
        L = state;
        for (final Object callback : new ArrayList<>(callbacks)) ((BottomSheetCallback) callback).onStateChanged(view.get(), state);
    }

    private WeakReference<View> view;

    /** state changes of the sheet: callers override onStateChanged(sheet, state) or its short form a(state) */
    public abstract static class BottomSheetCallback {
        public void onStateChanged(final View sheet, final int state) { a(state); }

        public void a(final int state) {}
    }

    private static final WeakHashMap<View, BottomSheetBehavior> behaviors = new WeakHashMap<>();
}
