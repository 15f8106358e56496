package unnamed;

/** Records an uncaught exception with the controller. */
public final class CrashWriteTask implements Runnable {
    public final CrashController controller;
    public final long time;
    public final Throwable error;
    public final Thread thread;
    public final CrashSettings settings;

    public CrashWriteTask(final CrashController controller, final long time, final Throwable error, final Thread thread, final CrashSettings settings) {
        this.controller = controller;
        this.time = time;
        this.error = error;
        this.thread = thread;
        this.settings = settings;
    }

    @Override public final void run() {
        // Only logs, tagged "Crash", with the thread name and the raw time; the controller is not
        // used. Nothing happens when collection is off.
        if (settings.collectReports) android.util.Log.e("Crash", thread.getName() + " at " + time, error);
    }
}
