// Stand-in for setupwizardlib's SetupWizardLayout (no registry here serves setupwizardlib, nor its successors setupcompat and setupdesign): only the members this app calls, over android.widget.LinearLayout.
package com.android.setupwizardlib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.android.setupwizardlib.view.NavigationBar;

/** The page's children, with a navigation bar added below them. */
public class SetupWizardLayout extends LinearLayout {

    private final NavigationBar navigationBar;

    public SetupWizardLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        navigationBar = new NavigationBar(context);
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        addView(navigationBar);
    }

    public NavigationBar getNavigationBar() {
        return navigationBar;
    }
}
