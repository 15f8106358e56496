// Stand-in for androidx CoordinatorLayout (served as an AAR, androidx.coordinatorlayout:coordinatorlayout; its class doesn't fit: the
// app reads its fields mLastInsets and mDrawStatusBarBackground, private there, and statics private to its package, and it needs
// androidx.core): only the members this app calls, over android.widget.FrameLayout.
package androidx.coordinatorlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CoordinatorLayout extends FrameLayout {

    public static final String WIDGET_PACKAGE_NAME = CoordinatorLayout.class.getPackage().getName();
    public static final Class<?>[] CONSTRUCTOR_PARAMS = { Context.class, AttributeSet.class };
    public static final ThreadLocal sConstructors = new ThreadLocal();

    /**
     * Nothing here sets the insets or draws a status bar background, whatever the flag.
     */
    public Object mLastInsets;
    public boolean mDrawStatusBarBackground;

    public CoordinatorLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }
}
