package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.HashMap;

/** The app details model whose menu ActivityResultHelper.updateAppMenu prepares (the screen that shows it is not in the sources). */
public abstract class AppDetails {
    /**
     * Static, so one setting shared by every details instance in the process.
     */
    public static boolean preferOverflow;

    public Uri uri;
    public boolean hibernated, running;
    public WakeupEvent wakeSource;
    public Cutoffs cutoffs;
    public RunningApps binding;

    public abstract Application getApplication();

    /** The launcher activity of the package, or null. */
    public static Intent getLaunchIntent(final Context context, final String pkg) {
        // Null when the package has no launcher activity.
        return context.getPackageManager().getLaunchIntentForPackage(pkg);
    }

    public abstract static class Cutoffs {
        public ComponentBlocker blocker;
        public Tracker tracker;

        public abstract boolean isCutOff(String pkg, WakeupEvent source);
    }

    public abstract static class Tracker {
        public final State state = new State();

        public abstract boolean isEnabled();
    }

    /** The recorded service attachments by package name. */
    public static final class State {
        /**
         * One record per package name; putting a package again replaces its earlier record.
         */
        public final HashMap<String, AttachRecord> records = new HashMap<>();
    }
}
