// Stand-in for lib.core.hook (not served by any registry): only the member this app calls; no hook is installed.
package lib.core.hook;

import android.app.Activity;

public final class ActivityHook {
    public static void onCreate(final Activity activity) {}
}
