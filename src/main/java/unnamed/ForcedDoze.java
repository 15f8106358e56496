package unnamed;

import android.content.Context;

/** Forcing Doze needs the device's idle controller service. */
public final class ForcedDoze {
    /**
     * A missing deviceidle service means Doze can't be forced here.
     */
    public static boolean isForcedDozeUnsupported(final Context context) { return ServiceLookup.get("deviceidle") == null; }
}
