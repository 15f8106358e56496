// Stand-in for Material (served as an AAR, com.google.android.material:material; its class doesn't fit: the app reads its fields state and viewDragHelper,
// private there, and calls setStateInternal(), package-private, and it needs androidx.coordinatorlayout, customview and its own R): only the members this app calls.
package com.google.android.material.sidesheet;

import unnamed.DragHelper;

/**
 * setStateInternal only stores it; the library's also calls callbacks.
 */
public class SideSheetBehavior {
    public int state;
    public DragHelper viewDragHelper;

    /** Sets the state. */
    public void setStateInternal(final int state) { this.state = state; }
}
