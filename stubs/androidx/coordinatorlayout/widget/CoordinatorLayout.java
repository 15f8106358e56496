// Stand-in for androidx CoordinatorLayout (not served by any registry): only the members this app calls, over android.widget.FrameLayout.
package androidx.coordinatorlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CoordinatorLayout extends FrameLayout {

    public Object v;
    public boolean w;

    public CoordinatorLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }
}
