package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;

// Library internal (font loader) named only by SharedHelper's unused case 27.
public final class FontResources {
    public static final ThreadLocal tempValue = new ThreadLocal();
    public static Typeface getFont(final Context context, final int id, final TypedValue value, final int style,
            final FontCallback callback, final boolean async, final boolean fromXml) {
        // Only id is read; the other arguments are ignored and the font loads synchronously on the
        // calling thread.
        return context.getResources().getFont(id);
    }
}
