/*
 * Reads this app's own PackageInfo from the given PackageManager.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public abstract class PackageInfoUtils{

    public static PackageInfo getOwnPackageInfo(final PackageManager packageManager, final Context context) throws PackageManager.NameNotFoundException{
        // Flags of 0 request no optional sections. An unknown package name propagates as
        // NameNotFoundException.
        return packageManager.getPackageInfo(context.getPackageName(), PackageManager.PackageInfoFlags.of(0));
    }

}
