// Stand-in for Material (not served by any registry): only the member this app reads (obfuscated name as read),
// over android.widget.CheckBox.
package com.google.android.material.chip;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.CompoundButton;

public class Chip extends CheckBox {

    /** the listener a checked change of the chip goes on to */
    public CompoundButton.OnCheckedChangeListener q;

    public Chip(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }
}
