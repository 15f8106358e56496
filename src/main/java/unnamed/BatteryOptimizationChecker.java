/*
 * Checks whether the device's settings app offers per-app background controls, and holds a context
 * plus a throttler built around a greenified-packages supplier with a one-second period.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.concurrent.TimeUnit;

public final class BatteryOptimizationChecker {

    public static final int[] requestCodes = new int[]{70};
    public static Boolean settingsAvailable;
    public final Context context;
    public final Throttler throttler;

    public BatteryOptimizationChecker(Context context) {
        this.throttler = new Throttler(new GreenifiedPackagesSupplier(this, 0), 1L, TimeUnit.SECONDS);
        this.context = context;
    }

    public static boolean canOpenBatterySettings(HostActivity appContext) {
        PackageManager packageManager = appContext.getPackageManager();
        // Resolves the app details settings screen; if no activity handles it, the feature cannot
        // exist, so the result is false.
        ResolveInfo resolveActivity = packageManager.resolveActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS").setData(Uri.fromParts("package", "", null)), 0);
        if (resolveActivity == null) {
            return false;
        }
        try {
            // Loads the settings app's own code and probes for its background-activity controller
            // class; a missing class or package gives false.
            appContext.createPackageContext(resolveActivity.activityInfo.packageName, 3).getClassLoader().loadClass("com.android.settings.fuelgauge.BackgroundActivityPreferenceController");
            return true;
        } catch (ClassNotFoundException | PackageManager.NameNotFoundException unused) {
            return false;
        }
    }
}
