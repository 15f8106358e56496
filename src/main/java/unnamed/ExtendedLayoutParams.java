/*
 * Layout parameters that pass every constructor straight to BaseLayoutParams. They add per-child
 * flags and row and column spans, which stay false and 0 until something sets them.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class ExtendedLayoutParams extends BaseLayoutParams {

    public ExtendedLayoutParams(final Context c, final AttributeSet attrs) {
        super(c, attrs);
    }

    public ExtendedLayoutParams(final int w, final int h) {
        super(w, h);
    }

    public ExtendedLayoutParams(final ViewGroup.LayoutParams lp) {
        super(lp);
    }

    public boolean wrap;
    public int rowSpan, columnSpan;
    public boolean first;
    public boolean anchored;
    public boolean expanded;
}
