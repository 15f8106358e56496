package unnamed;

import android.view.View;

import java.util.WeakHashMap;

public final class ViewCompatHelper {
    /**
     * Weak keys let views be collected while they are still mapped.
     */
    public static final WeakHashMap<View, Object> viewMap = new WeakHashMap<>();

    public static void setPaneTitle(final View view, final CharSequence title) {
        view.setAccessibilityPaneTitle(title);
    }
}
