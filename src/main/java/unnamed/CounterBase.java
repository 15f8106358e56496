package unnamed;

import android.util.Log;

/** The shell library's log. */
public final class CounterBase {

    public static void log(final int level, final String message) {
        Log.println(level == 1 ? Log.WARN : Log.DEBUG, "Shell", message);
    }

    public static String requireNonEmpty(final String value, final String message) {
        if (value == null || value.isEmpty()) throw new IllegalArgumentException(message);
        return value;
    }
}
