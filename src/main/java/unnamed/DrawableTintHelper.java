package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

/** Drawable tinting (AppUtils.tint*). */
public final class DrawableTintHelper {
    /**
     * Pass-throughs to Drawable's own tint methods, which exist from API level 21.
     */
    public static void setTint(final Drawable drawable, final int color) { drawable.setTint(color); }
    public static void setTintList(final Drawable drawable, final ColorStateList list) { drawable.setTintList(list); }
    public static void setTintMode(final Drawable drawable, final PorterDuff.Mode mode) { drawable.setTintMode(mode); }
}
