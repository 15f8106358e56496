/*
 * Shape state pairing a shape appearance model with a RectF. The copy constructor shares the same
 * RectF instance. newDrawable builds a RectShapeDrawable from this state and invalidates it before
 * returning it.
 */
package unnamed;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public final class RectDrawable extends ShapeState {
    public final RectF shape;

    public RectDrawable(ShapeAppearanceModel shapeAppearanceModel, RectF rectF) {
        super(shapeAppearanceModel);
        this.shape = rectF;
    }

    public RectDrawable(RectDrawable rectDrawable) {
        super(rectDrawable);
        this.shape = rectDrawable.shape;
    }

    @Override
    public final Drawable newDrawable() {
        MaterialShapeDrawable materialShapeDrawable = new RectShapeDrawable(this);
        materialShapeDrawable.invalidateSelf();
        return materialShapeDrawable;
    }
}
