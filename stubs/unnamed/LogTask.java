// Stand-in for the crash-report service's client (served as an AAR, com.google.firebase:firebase-crashlytics; the app calls its internals as classes of package unnamed, which no served class is): writes the log line to the device log.
package unnamed;

import android.util.Log;

public final class LogTask implements Runnable {

    private final long time;
    private final String message;

    public LogTask(final CrashController controller, final long time, final String message) {
        this.time = time;
        this.message = message;
    }

    @Override public void run() { Log.i("CrashReporter", time + " " + message); }
}
