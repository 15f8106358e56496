package unnamed;

import android.view.View;

public final class ViewCompatHelper {
    public static void setPaneTitle(final View view, final CharSequence title) {
        view.setAccessibilityPaneTitle(title);
    }
}
