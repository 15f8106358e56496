package unnamed;

import android.os.Trace;

// Library internal named only by SharedHelper's unused case 1.
public final class TraceCompat {

    /**
     * Calls Trace.isEnabled, which exists from API level 29 on.
     */
    public static boolean isEnabled() { return Trace.isEnabled(); }
}
