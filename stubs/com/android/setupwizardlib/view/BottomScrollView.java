// Stand-in for setupwizardlib's BottomScrollView (no registry here serves setupwizardlib, nor its successors setupcompat and setupdesign): only the members this app names, over android.widget.ScrollView.
package com.android.setupwizardlib.view;

import android.content.Context;
import android.widget.ScrollView;

public class BottomScrollView extends ScrollView {
    public static int k;

    public BottomScrollView(final Context context) { super(context); }
}
