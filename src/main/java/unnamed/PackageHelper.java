package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/** Lookups of installed packages. */
public final class PackageHelper {

	private final Context context;

	public PackageHelper(final Context context) { this.context = context; }

	public boolean isInstalled(final String pkg) {
		try {
			// Flags 0 suffice because only existence matters; a missing package throws
			// NameNotFoundException.
			context.getPackageManager().getApplicationInfo(pkg, 0);
			return true;
		} catch (final PackageManager.NameNotFoundException e) { return false; }
	}

	/** @return the app's label, or the package name when it is not installed */
	public CharSequence getAppLabel(final String pkg) {
		final PackageManager pm = context.getPackageManager();
		// loadLabel falls back to the package name when the app has no label.
		try { return pm.getApplicationInfo(pkg, 0).loadLabel(pm); }
		catch (final PackageManager.NameNotFoundException e) { return pkg; }
	}

	/** @return true for an app installed in the ROM's privileged partition */
	public static boolean isSystemPrivileged(final ApplicationInfo info) {
		// privateFlags and PRIVATE_FLAG_PRIVILEGED are hidden platform members.
		return (info.privateFlags & ApplicationInfo.PRIVATE_FLAG_PRIVILEGED) != 0;
	}
}
