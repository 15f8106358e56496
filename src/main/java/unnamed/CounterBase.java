package unnamed;

import android.text.TextUtils;
import android.util.Log;

import java.util.Set;

/** The shell library's log; also the base of CounterOps (the counter and set updates on a SharedState). */
public abstract class CounterBase {

    public abstract int decrementCount(SharedState state);

    public abstract void setIfAbsent(SharedState state, Set set);

    public static String checkNotEmpty(final String string) {
        if (TextUtils.isEmpty(string)) throw new IllegalArgumentException("Given String is empty or null");
        return string;
    }

    public static void log(final int level, final String message) {
        Log.println(level == 1 ? Log.WARN : Log.DEBUG, "Shell", message);
    }

    public static String requireNonEmpty(final String value, final String message) {
        if (TextUtils.isEmpty(value)) throw new IllegalArgumentException(message);
        return value;
    }
}
