// Stand-in for Material (served as an AAR, com.google.android.material:material; its class lacks the shrunk field q the app reads): only the member
// this app reads (obfuscated name as read), over android.widget.CheckBox.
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
