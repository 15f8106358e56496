package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/** The ApplicationInfo of a package (uninstalled ones included), read afresh on each get(). */
public final class LazyAppInfo {
	public final Context context;
	public final String packageName;

	public LazyAppInfo(final Context context, final String packageName) {
		this.context = context;
		this.packageName = packageName;
	}

	public ApplicationInfo get() {
		try {
			return context.getPackageManager().getApplicationInfo(packageName, PackageManager.MATCH_UNINSTALLED_PACKAGES);
		} catch (final PackageManager.NameNotFoundException e) {
			final ApplicationInfo missing = new ApplicationInfo();	// Not installed: no flags at all.
			missing.packageName = packageName;
			return missing;
		}
	}
}
