package unnamed;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class Uids {
	/** True when a package of the UID is a system app. */
	public static boolean isSystem(final PackageManager pm, final int uid) {
		final String[] packages = pm.getPackagesForUid(uid);
		// One system package is enough; a null package list or a vanished package counts as not
		// system.
		if (packages != null) for (final String pkg : packages) try {
			if ((pm.getApplicationInfo(pkg, 0).flags & ApplicationInfo.FLAG_SYSTEM) != 0) return true;
		} catch (final PackageManager.NameNotFoundException ignored) {}
		return false;
	}
}
