package unnamed;

import android.content.Context;

/** Service holders (the called member only). */
public final class UI {

    /**
     * A new AppOpsCompat on every call.
     */
    public static AppOpsCompat appOps(final Context context) { return new AppOpsCompat(context); }
}
