// Stand-in for Material (not served by any registry): only the members this app calls (obfuscated names as called),
// over android.widget.ImageButton.
package com.google.android.material.floatingactionbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

public class FloatingActionButton extends ImageButton {

    public FloatingActionButton(final Context context, final AttributeSet attrs) { super(context, attrs); }

    /** hide, after the checked items were cleared */
    public void d() { e(true); }

    /** hide */
    public void e(final boolean animate) { setVisibility(View.GONE); }

    /** show */
    public void g(final boolean animate) { setVisibility(View.VISIBLE); }
}
