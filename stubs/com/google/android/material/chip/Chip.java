// Stand-in for Material (served as an AAR, com.google.android.material:material; its class doesn't fit: the app reads its field onCheckedChangeListener,
// private there, and it needs androidx.appcompat, core and its own R): only the member this app reads, over android.widget.CheckBox.
package com.google.android.material.chip;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.CompoundButton;

public class Chip extends CheckBox {

    /** the listener a checked change of the chip goes on to */
    public CompoundButton.OnCheckedChangeListener onCheckedChangeListener;

    public Chip(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }
}
