package unnamed;

import android.content.Context;

public final class OncePrompts {
    /** One tracker for the whole process. */
    public static OnceTracker of(final Context context) { return tracker; }

    /**
     * Created at class load and shared; the context argument is ignored.
     */
    private static final OnceTracker tracker = new OnceTracker();
}
