package unnamed;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.util.ArrayList;
import java.util.List;

/** The apps whose background running the system enforces off (app op run_any_in_background ignored), as package URIs. */
public final class ProtectedApps {

    public ProtectedApps(final Context context) {
        // The package scan runs lazily, on the first read of the value, not in the constructor.
        packages = new LazyValue(() -> {
            final AppOpsManager appops = context.getSystemService(AppOpsManager.class);
            final List uris = new ArrayList();
            // Without an AppOpsManager the list stays empty. Only MODE_IGNORED counts; any other
            // mode leaves the app out.
            if (appops != null) for (final ApplicationInfo app : context.getPackageManager().getInstalledApplications(0))
                if (appops.unsafeCheckOpNoThrow("android:run_any_in_background", app.uid, app.packageName) == AppOpsManager.MODE_IGNORED)
                    uris.add(PackageUris.buildPackageUri(app.packageName));
            return uris;
        });
    }

    public final LazyValue packages;
}
