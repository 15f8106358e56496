package unnamed;

import android.content.Context;

/** Colours of the current theme. */
public final class ColorResolver {

    public static int getColor(final Context context, final int id) {
        // Resolved against the context's current theme. An unknown id throws.
        return context.getColor(id);
    }
}
