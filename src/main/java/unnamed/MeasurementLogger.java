package unnamed;

import android.util.Log;

/** The measurement log, one channel per level and side. */
public final class MeasurementLogger {
    /**
     * Warning and error each have general, service and client channels. Each channel fixes its own
     * android.util.Log priority.
     */
    public final LogChannel debug = new LogChannel(Log.DEBUG), verbose = new LogChannel(Log.VERBOSE),
            info = new LogChannel(Log.INFO), warning = new LogChannel(Log.WARN), warningService = new LogChannel(Log.WARN),
            warningClient = new LogChannel(Log.WARN), error = new LogChannel(Log.ERROR),
            errorService = new LogChannel(Log.ERROR), errorClient = new LogChannel(Log.ERROR);
}
