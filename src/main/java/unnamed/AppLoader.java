package unnamed;

import android.content.Context;

import java.util.List;

/** Loads the installed apps. */
public final class AppLoader {

    public AppLoader(final Context context) { this.context = context; }

    public List load() { return context.getPackageManager().getInstalledApplications(0); }

    public final Context context;
}
