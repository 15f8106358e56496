// Stand-in for the crash-report service's client (served as an AAR, com.google.firebase:firebase-crashlytics; the app calls its internals as classes of package unnamed, which no served class is): writes the exception to the device log.
package unnamed;

import android.util.Log;

public final class ExceptionTask implements Runnable {

    private final Throwable throwable;
    private final Thread thread;

    public ExceptionTask(final CrashController controller, final long time, final Throwable throwable, final Thread thread) {
        this.throwable = throwable;
        this.thread = thread;
    }

    @Override public void run() { Log.w("CrashReporter", "Non-fatal on " + thread.getName(), throwable); }
}
