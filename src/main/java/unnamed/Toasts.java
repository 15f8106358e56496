package unnamed;

import android.content.Context;
import android.widget.Toast;

public final class Toasts {
    public static void show(final Context context, final int text) {
        // text is a string resource id; an unknown id throws Resources.NotFoundException.
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
