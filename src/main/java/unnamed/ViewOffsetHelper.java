/*
 * Holds a View together with its recorded layout position, applied offsets and temporary offsets;
 * the class itself does no calculation.
 */
package unnamed;

import android.view.View;

public final class ViewOffsetHelper {
    public final View view;
    public int layoutLeft;
    public int layoutTop;
    public int offsetTop;
    public int offsetLeft;
    public int tempTopBottomOffset;
    public int tempLeftRightOffset;

    public ViewOffsetHelper(final View view) {
        this.view = view;
    }
}
