// Stand-in for Material (served as an AAR, com.google.android.material:material; its class lacks the shrunk h, i and r() the app calls): only the members this app calls (obfuscated names as called).
package com.google.android.material.sidesheet;

import unnamed.DragHelper;

public class SideSheetBehavior {
    /** state */
    public int h;
    /** drag helper */
    public DragHelper i;

    /** Sets the state. */
    public void r(final int state) { h = state; }
}
