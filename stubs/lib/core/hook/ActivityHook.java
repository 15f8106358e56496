// Stand-in for lib.core.hook (no artifact of it is known to be served here): only the member this app calls; no hook is installed.
package lib.core.hook;

import android.app.Activity;

public final class ActivityHook {
    public static void onCreate(final Activity activity) {}
}
