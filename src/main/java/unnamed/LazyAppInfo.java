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

	/** Uninstalled for this user: an info without FLAG_INSTALLED; not on the device at all: NameNotFoundException. */
	public ApplicationInfo get() throws PackageManager.NameNotFoundException {
		// The flag keeps packages that are uninstalled for this user from throwing. Nothing is
		// cached: every call asks the package manager.
		return context.getPackageManager().getApplicationInfo(packageName, PackageManager.MATCH_UNINSTALLED_PACKAGES);
	}
}
