package unnamed;

import android.content.Context;

import java.util.List;

/** Loads the installed apps for the analyzer. */
public final class InstalledAppsLoader {

    /**
     * The application context, so holding the loader doesn't keep an activity alive.
     */
    public InstalledAppsLoader(final Context context) { this.context = context.getApplicationContext(); }

    public final List load() { return new AppLoader(context).load(); }

    public final Context context;
}
