package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import java.util.List;

/** Loads the installed apps; started, it is also the thread the analyzer loads on (handler) until closed. */
public final class AppLoader {

    public AppLoader(final Context context) { this.context = context; }

    /**
     * Runs on the caller's thread; flags 0 ask for no extra data.
     */
    public List load() { return context.getPackageManager().getInstalledApplications(0); }

    public final void start() {
        thread = new HandlerThread("AppLoader");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    /**
     * quitSafely still runs the messages already due; close before start does nothing.
     */
    public final void close() { if (thread != null) thread.quitSafely(); }

    public final Context context;
    public HandlerThread thread;
    public Handler handler;
}
