// Stand-in for Material (served as an AAR, com.google.android.material:material; its class lacks the shrunk fields l and k the app reads): only the
// members this app calls (obfuscated names as called), over android.widget.LinearLayout.
package com.google.android.material.textfield;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public class TextInputLayout extends LinearLayout {
    public TextInputLayout(final Context context) { super(context); }

    /** the input frame */
    public View l;

    /** the end icon frame: o is its icon */
    public final EndLayout k = new EndLayout();

    public static final class EndLayout { public View o; }
}
