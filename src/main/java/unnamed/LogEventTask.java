package unnamed;

import android.os.Bundle;

/** Logs one analytics event through the SDK. */
public final class LogEventTask implements Runnable {
    public final MeasurementSdk sdk;
    public final Object app;
    public final String origin;
    public final String name;
    public final Bundle params;
    public final boolean fromListener;
    public final boolean notify;

    public LogEventTask(final MeasurementSdk sdk, final Object app, final String origin, final String name, final Bundle params, final boolean fromListener, final boolean notify) {
        this.sdk = sdk;
        this.app = app;
        this.origin = origin;
        this.name = name;
        this.params = params;
        this.fromListener = fromListener;
        this.notify = notify;
    }

    /**
     * Logs at info level under the Analytics tag as origin:name followed by the bundle.
     */
    @Override public final void run() { android.util.Log.i("Analytics", origin + ":" + name + " " + params); }
}
