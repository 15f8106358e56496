// Stand-in for Material (served as an AAR, com.google.android.material:material; its class doesn't fit: the app reads its fields inputFrame and endLayout,
// private there, and EndCompoundLayout's endIconView, and it needs androidx.appcompat, core and its own R): only the members this app calls, over
// android.widget.LinearLayout.
package com.google.android.material.textfield;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public class TextInputLayout extends LinearLayout {
    /**
     * Unlike Material's, this builds no input frame or icon; both stay null.
     */
    public TextInputLayout(final Context context) { super(context); }

    /** the input frame */
    public View inputFrame;

    /** the end icon frame: endIconView is its icon */
    public final EndCompoundLayout endLayout = new EndCompoundLayout();

    public static final class EndCompoundLayout { public View endIconView; }
}
