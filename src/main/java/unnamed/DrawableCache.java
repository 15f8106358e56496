package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

// Library internal (shared drawable manager) named only by SharedHelper's unused case 27.
public final class DrawableCache {
    public static final DrawableCache INSTANCE = new DrawableCache();
    /**
     * Always refers to the one shared instance.
     */
    public final DrawableCache manager = this;
    public static DrawableCache get() { return INSTANCE; }
    /**
     * Goes straight to the context whatever failIfNotKnown says.
     */
    public Drawable getDrawable(final Context context, final int id, final boolean failIfNotKnown) { return context.getDrawable(id); }
}
