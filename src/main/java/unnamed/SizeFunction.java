package unnamed;

import android.graphics.RectF;

/** A size worked out from an area, as FloatOffsetFunction offsets it. */
public interface SizeFunction {
    /**
     * The result is in the same units as the area passed in.
     */
    float getSize(RectF area);
}
