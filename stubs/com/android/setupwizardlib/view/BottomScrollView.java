// Stand-in for setupwizardlib's BottomScrollView (not served by any registry): only the members this app names, over android.widget.ScrollView.
package com.android.setupwizardlib.view;

import android.content.Context;
import android.widget.ScrollView;

public class BottomScrollView extends ScrollView {
    public static int k;

    public BottomScrollView(final Context context) { super(context); }
}
