package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Labels for package names.
 */
public final class AppLabelLoader {
    public AppLabelLoader(final Context context) { this.pm = context.getPackageManager(); }

    /** The app's label, or its package name if it is not installed. */
    public final CharSequence load(final String pkg) {
        try {
            // MATCH_UNINSTALLED_PACKAGES also finds apps removed with their data kept, so their
            // label still shows.
            return pm.getApplicationInfo(pkg, PackageManager.MATCH_UNINSTALLED_PACKAGES).loadLabel(pm);
        } catch (final PackageManager.NameNotFoundException e) { return pkg; }
    }

    private final PackageManager pm;
}
