// Stand-in for androidx CoordinatorLayout (served as an AAR, androidx.coordinatorlayout:coordinatorlayout; its class doesn't fit: the
// app reads the shrunk fields v and w, which it lacks, and statics private to its package): only the members this app calls, over android.widget.FrameLayout.
package androidx.coordinatorlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Plain FrameLayout layout; no androidx child Behaviors run.
 */
public class CoordinatorLayout extends FrameLayout {

    public static final String WIDGET_PACKAGE_NAME = CoordinatorLayout.class.getPackage().getName();
    public static final Class<?>[] CONSTRUCTOR_PARAMS = { Context.class, AttributeSet.class };
    public static final ThreadLocal sConstructors = new ThreadLocal();

    public Object v;
    public boolean w;

    public CoordinatorLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }
}
