package unnamed;

import android.text.TextUtils;
import android.util.Log;

import java.util.Set;

/** The shell library's log; also the base of CounterOps (the counter and set updates on a SharedState). */
public abstract class CounterBase {

    public abstract int decrementCount(SharedState state);

    public abstract void setIfAbsent(SharedState state, Set set);

    public static String checkNotEmpty(final String string) {
        return requireNonEmpty(string, "Given String is empty or null");
    }

    public static void log(final int level, final String message) {
        // Level 1 logs as a warning; every other level logs as debug.
        Log.println(level == 1 ? Log.WARN : Log.DEBUG, "Shell", message);
    }

    public static String requireNonEmpty(final String value, final String message) {
        // Rejects both null and zero-length strings.
        if (TextUtils.isEmpty(value)) throw new IllegalArgumentException(message);
        return value;
    }

    /**
     * A coroutine setting read from a system property: the default when unset; flags 4 and 8 mean
     * the default bounds, 1 and Integer.MAX_VALUE.
     */
    public static int readIntProperty(final String name, final int defaultValue, int min, int max, final int flags) {
        // The flags override the given bounds: 4 forces min to 1, and 8 forces max to
        // Integer.MAX_VALUE.
        if ((flags & 4) != 0) min = 1;
        if ((flags & 8) != 0) max = Integer.MAX_VALUE;
        final String value = System.getProperty(name);
        // An unset property returns the default without any range check.
        if (value == null) return defaultValue;
        final int parsed;
        try {
            // Non-numeric text, or a number outside int range, throws; it does not fall back to
            // the default.
            parsed = Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw new IllegalStateException("System property '" + name + "' has unrecognized value '" + value + "'");
        }
        // Both bounds are inclusive: with 1..Integer.MAX_VALUE, "0" throws and "1" passes.
        if (parsed < min || parsed > max)
            throw new IllegalStateException("System property '" + name + "' should be in range " + min + ".." + max + ", but is '" + parsed + "'");
        return parsed;
    }
}
