package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.PowerManager;

/** Rules for how greenified apps are treated, besides AppHibernator.canHibernate. */
public final class HibernationPolicy {

    /** A stopped (hibernated) app must be started once to work again after de-greenifying. */
    public static boolean needsRestart(final Context context, final String pkg) {
        // An uninstalled package counts as not needing a restart.
        try {
            // FLAG_STOPPED set means the app is in the stopped state; flags 0 asks for no extra
            // info.
            return (context.getPackageManager().getApplicationInfo(pkg, 0).flags & ApplicationInfo.FLAG_STOPPED) != 0;
        } catch (final PackageManager.NameNotFoundException e) { return false; }
    }

    /** Play services keep their own background rules and are never hibernated. */
    public static boolean isExempt(final ApplicationInfo app) {
        // Exact package name match; other Google packages are not exempt.
        return "com.google.android.gms".equals(app.packageName);
    }

    public static boolean isPowerWhitelisted(final Context context, final String pkg) {
        final PowerManager pm = context.getSystemService(PowerManager.class);
        // A missing power service counts as not whitelisted.
        return pm != null && pm.isIgnoringBatteryOptimizations(pkg);
    }
}
