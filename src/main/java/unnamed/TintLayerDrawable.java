/*
 * One-layer LayerDrawable that recolours itself from a ColorStateList on each state change; wrap
 * returns an existing instance rather than nesting it. Because isStateful always returns true,
 * views keep passing state, and setState applies the colour for that state with SRC_IN, which
 * keeps the layer's alpha shape and replaces its colours.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

public final class TintLayerDrawable extends LayerDrawable {

    public TintLayerDrawable(Drawable[] layers) {
        super(layers);
    }

    public ColorStateList tint;

    public static TintLayerDrawable wrap(Drawable drawable) {
        if (drawable instanceof TintLayerDrawable) return (TintLayerDrawable) drawable;
        TintLayerDrawable wrapped = new TintLayerDrawable(new Drawable[]{drawable});
        wrapped.tint = null;
        return wrapped;
    }

    @Override
    public final boolean isStateful() { return true; }

    @Override
    public final boolean setState(int[] state) {
        boolean changed = super.setState(state);
        boolean handled = false;
        ColorStateList tint = this.tint;
        if (tint != null) {
            // Colour 0, which is transparent, is used when the list has no entry for the state.
            setColorFilter(tint.getColorForState(getState(), 0), PorterDuff.Mode.SRC_IN);
            handled = true;
        }
        // Reports a change whenever a tint is set, so the drawable is redrawn even if the layer
        // itself ignored the state.
        return changed || (handled);
    }
}
