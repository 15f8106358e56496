/*
 * Builds and updates a MaterialButton's background as a ripple drawn over an inset stack of two
 * shape drawables. updateBackground creates the whole tree and stores the RippleDrawable.
 * getShapeDrawable and getInnerLayer then reach back into that tree by fixed layer indexes, and
 * setShapeAppearance, updateInnerColors and setInsets depend on that layout. Before the first
 * build those getters return null, so setShapeAppearance only stores its model and
 * updateInnerColors does nothing.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;

import com.google.android.material.button.MaterialButton;
import com.rennotix.greenify.R;

import java.util.WeakHashMap;

public final class MaterialButtonHelper {
    public int cornerRadius;
    public PorterDuff.Mode backgroundTintMode;
    public ColorStateList backgroundTint;
    public ColorStateList strokeColor;
    public ColorStateList rippleColor;
    /**
     * Shape filled with an opaque colour and used as the ripple mask, so the ripple stays within
     * the button shape.
     */
    public MaterialShapeDrawable mask;
    public ShapeAppearanceModel shapeAppearance;
    /**
     * Root of the background tree: layer 0 is an InsetDrawable around a LayerDrawable of
     * surfaceStroke then background, and the mask follows as the next layer.
     */
    public RippleDrawable rippleDrawable;
    public boolean checkable;
    public int insetLeft;
    public int insetRight;
    public int insetTop;
    public int insetBottom;
    public int strokeWidth;
    public boolean useSurfaceColor = false;
    public boolean backgroundApplied = false;
    public boolean enabled = true;
    public int elevation;
    public final MaterialButton button;
    public boolean pendingUpdate = false;

    public MaterialButtonHelper(MaterialButton button, ShapeAppearanceModel shapeAppearance) {
        this.button = button;
        this.shapeAppearance = shapeAppearance;
    }

    /**
     * With more than two layers this returns index 2. With exactly two it returns index 1, which
     * after updateBackground is the mask, so setShapeAppearance reshapes the mask as well.
     */
    public final ShapeAppearanceLayer getInnerLayer() {
        LayerDrawable layers = this.rippleDrawable;
        if (layers != null && layers.getNumberOfLayers() > 1) {
            if (this.rippleDrawable.getNumberOfLayers() > 2) {
                return (ShapeAppearanceLayer) this.rippleDrawable.getDrawable(2);
            } else {
                return (ShapeAppearanceLayer) this.rippleDrawable.getDrawable(1);
            }
        } else {
            return null;
        }
    }

    /**
     * true selects the surfaceStroke layer at index 0 of the inner LayerDrawable and false the
     * main background at index 1, matching the order set in updateBackground.
     */
    public final MaterialShapeDrawable getShapeDrawable(boolean surfaceLayer) {
        LayerDrawable layers = this.rippleDrawable;
        if (layers != null && layers.getNumberOfLayers() > 0) {
            if (!surfaceLayer) {
                return (MaterialShapeDrawable) ((LayerDrawable) ((InsetDrawable) this.rippleDrawable.getDrawable(0)).getDrawable()).getDrawable(1);
            } else {
                return (MaterialShapeDrawable) ((LayerDrawable) ((InsetDrawable) this.rippleDrawable.getDrawable(0)).getDrawable()).getDrawable(0);
            }
        } else {
            return null;
        }
    }

    /**
     * Each target is null-checked, so a call made before updateBackground just records the model
     * for the next build.
     */
    public final void setShapeAppearance(ShapeAppearanceModel model) {
        this.shapeAppearance = model;
        MaterialShapeDrawable drawable = this.getShapeDrawable(false);
        if (drawable != null) {
            drawable.setShapeAppearanceModel(model);
        }

        drawable = this.getShapeDrawable(true);
        if (drawable != null) {
            drawable.setShapeAppearanceModel(model);
        }

        ShapeAppearanceLayer innerLayer = this.getInnerLayer();
        if (innerLayer != null) {
            innerLayer.setShapeAppearanceModel(model);
        }

    }

    /**
     * Shifts top and bottom padding by the change in inset so the content moves with the drawn
     * background; for example, inset top 6 changed to 10 with padding top 12 gives padding 16.
     */
    public final void setInsets(int insetTop, int insetBottom) {
        WeakHashMap viewProperties = ViewCompatHelper.viewProperties;
        MaterialButton button = this.button;
        int paddingStart = button.getPaddingStart();
        int paddingTop = button.getPaddingTop();
        int paddingEnd = button.getPaddingEnd();
        int paddingBottom = button.getPaddingBottom();
        int oldInsetTop = this.insetTop;
        int oldInsetBottom = this.insetBottom;
        this.insetBottom = insetBottom;
        this.insetTop = insetTop;
        // When backgroundApplied is set, the drawable tree is not rebuilt, but the padding is
        // still adjusted below.
        if (!this.backgroundApplied) {
            this.updateBackground();
        }

        button.setPaddingRelative(paddingStart, paddingTop + insetTop - oldInsetTop, paddingEnd, paddingBottom + insetBottom - oldInsetBottom);
    }

    /**
     * Creates new drawables on every call and replaces rippleDrawable and mask, so changes made
     * only to the old layers are lost.
     */
    public final void updateBackground() {
        MaterialShapeDrawable background = new MaterialShapeDrawable(shapeAppearance);
        background.initialize(button.getContext());
        MaterialShapeUtils.setTintList(background, backgroundTint);
        PorterDuff.Mode tintMode = this.backgroundTintMode;
        if (tintMode != null) {
            MaterialShapeUtils.setTintMode(background, tintMode);
        }
        float width = strokeWidth;
        ColorStateList color = this.strokeColor;
        background.drawableState.strokeWidth = width;
        background.invalidateSelf();
        ShapeState state = background.drawableState;
        // The state is pushed again only when the list object differs, so the new stroke colour is
        // resolved against the current drawable state.
        if (state.strokeColor != color) {
            state.strokeColor = color;
            background.onStateChange(background.getState());
        }
        // transparent layer whose stroke may take the surface colour
        MaterialShapeDrawable surfaceStroke = new MaterialShapeDrawable(shapeAppearance);
        surfaceStroke.setTint(0);
        float surfaceWidth = strokeWidth;
        // With useSurfaceColor off the stroke colour is 0, so this layer draws nothing visible.
        int surfaceColor = useSurfaceColor ? ThemeColors.getColor(button, R.attr.colorSurface) : 0;
        surfaceStroke.drawableState.strokeWidth = surfaceWidth;
        surfaceStroke.invalidateSelf();
        ColorStateList surfaceColors = ColorStateList.valueOf(surfaceColor);
        ShapeState surfaceState = surfaceStroke.drawableState;
        if (surfaceState.strokeColor != surfaceColors) {
            surfaceState.strokeColor = surfaceColors;
            surfaceStroke.onStateChange(surfaceStroke.getState());
        }
        MaterialShapeUtils.setColor(this.mask = new MaterialShapeDrawable(shapeAppearance), -1);
        ColorStateList rippleColors = ActivityResultHelper.orEmptyColorStateList(rippleColor);
        Drawable[] layers = new Drawable[]{surfaceStroke, background};
        LayerDrawable layerDrawable = new LayerDrawable(layers);
        // Only the content is inset; the mask is passed to the ripple separately and is not
        // wrapped.
        InsetDrawable insetDrawable = new InsetDrawable(layerDrawable, insetLeft, insetTop, insetRight, insetBottom);
        button.setInternalBackground(this.rippleDrawable = new RippleDrawable(rippleColors, insetDrawable, this.mask));

        // Elevation and the button's current drawable state are applied to the main background
        // after it is installed.
        MaterialShapeDrawable shapeDrawable = this.getShapeDrawable(false);
        if (shapeDrawable != null) {
            shapeDrawable.setElevation(elevation);
            shapeDrawable.setState(this.button.getDrawableState());
        }
    }

    /**
     * Reapplies stroke width and colours to the existing layers without rebuilding them;
     * surfaceStroke is touched only when the main background exists.
     */
    public final void updateInnerColors() {
        MaterialShapeDrawable background = this.getShapeDrawable(false);
        MaterialShapeDrawable surfaceStroke = this.getShapeDrawable(true);
        if (background != null) {
            float width = strokeWidth;
            ColorStateList color = this.strokeColor;
            background.drawableState.strokeWidth = width;
            background.invalidateSelf();
            ShapeState state = background.drawableState;
            if (state.strokeColor != color) {
                state.strokeColor = color;
                background.onStateChange(background.getState());
            }
            if (surfaceStroke != null) {
                float surfaceWidth = strokeWidth;
                int surfaceColor = useSurfaceColor ? ThemeColors.getColor(button, R.attr.colorSurface) : 0;
                surfaceStroke.drawableState.strokeWidth = surfaceWidth;
                surfaceStroke.invalidateSelf();
                ColorStateList surfaceColors = ColorStateList.valueOf(surfaceColor);
                ShapeState surfaceState = surfaceStroke.drawableState;
                if (surfaceState.strokeColor != surfaceColors) {
                    surfaceState.strokeColor = surfaceColors;
                    surfaceStroke.onStateChange(surfaceStroke.getState());
                }
            }
        }

    }
}
