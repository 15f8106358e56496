package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

/** Background-free qualification: an app qualifies when it targets the platform's background limits (API 26+). */
public final class PackageQualifier {

    /**
     * API 26 (O) is where the platform's background limits begin.
     */
    public static boolean isEnabled() { return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O; }

    public static boolean checkPackage(final Context context, final String pkg) {
        try {
            final ApplicationInfo app = context.getPackageManager().getApplicationInfo(pkg, 0);
            // An uninstalled package never qualifies; a target of 26 or higher does.
            return app.targetSdkVersion >= Build.VERSION_CODES.O;
        } catch (final PackageManager.NameNotFoundException e) { return false; }
    }
}
