package unnamed;

import android.util.Log;

import java.util.Arrays;

/** One level of the measurement log: writes to the device log. */
public final class LogChannel {

    public LogChannel(final int priority) {
        this.priority = priority;
    }

    public void log(final String message, final Object... args) {
        // Arguments are added as one array string, e.g. "done" with 3 logs "done [3]".
        Log.println(priority, "Measurement", args.length == 0 ? message : message + " " + Arrays.toString(args));
    }

    public final int priority;
}
