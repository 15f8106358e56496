package unnamed;

import android.content.Context;

/** The app-ops service's holder, over a context. */
public final class AppOpsCompat {

    public AppOpsCompat(final Context context) { this.context = context; }

    /**
     * Kept as given, without switching to the application context.
     */
    public final Context context;
}
