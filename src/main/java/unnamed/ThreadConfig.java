package unnamed;

import android.os.StrictMode;

/** How a worker thread runs its task (TaskRunner kind 3). */
public final class ThreadConfig {
    /**
     * Stays 0, with a null policy, until set.
     */
    public int priority;
    public StrictMode.ThreadPolicy threadPolicy;
}
