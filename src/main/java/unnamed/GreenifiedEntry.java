package unnamed;

import android.net.Uri;

/** One greenified app as stored by GreenifiedAppsProvider. */
public final class GreenifiedEntry {

    public GreenifiedEntry(final Uri uri, final String label, final HibernationMode mode, final int flags) {
        this.uri = uri;
        this.label = label;
        this.mode = mode;
        this.flags = flags;
        // Derived once from flags; e.g. flags 5 gives ignoreRunning true, ignoreBackgroundFree
        // false and isTracked true.
        this.ignoreRunning = (flags & FLAG_IGNORE_RUNNING) != 0;
        this.ignoreBackgroundFree = (flags & FLAG_IGNORE_BACKGROUND_FREE) != 0;
    }

    public final boolean isTracked() { return (flags & FLAG_TRACKED) != 0; }

    /**
     * Single bits, combined in stored flags, so they must stay distinct powers of two.
     */
    public static final int FLAG_IGNORE_RUNNING = 1, FLAG_IGNORE_BACKGROUND_FREE = 2, FLAG_TRACKED = 4;

    public final Uri uri;
    public final String label;
    public final HibernationMode mode;
    public final int flags;
    public final boolean ignoreRunning;
    public final boolean ignoreBackgroundFree;
}
