/*
 * Answers questions about installed packages through the held context's PackageManager: whether a
 * package is enabled, whether a uid or app is privileged, and which labels to show. Privilege
 * checks read ApplicationInfo.privateFlags by reflection, keeping the field in a static. Once that
 * field proves missing, inaccessible or not an int, every later check uses the FLAG_SYSTEM
 * fallback.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Process;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.List;

public final class PackageInfoHelper {

	public PackageInfoHelper(final Context context) {
		this.context = context;
	}

	public final boolean isPackageEnabled(final String pkg) {
		try {
			return context.getPackageManager().getApplicationInfo(pkg, 0).enabled;
		} catch (final PackageManager.NameNotFoundException e) {
			// An unknown package counts as disabled.
			return false;
		}
	}

	public static boolean isUidPrivileged(final PackageManager pkgMgr, final int uid) {
		// Negative uids are rejected and any uid below 10000 is accepted without a lookup; other
		// uids are privileged when any package sharing the uid is.
		if (uid < 0) return false;
		else if (uid < 10000) return true;
		final String[] pkgs = pkgMgr.getPackagesForUid(uid);
		if (pkgs == null) return false;
		for (final String name : pkgs) {
			try {
				if (isPrivileged(pkgMgr.getApplicationInfo(name, 0)))
					return true;
			} catch (final PackageManager.NameNotFoundException e) {
				// Just ignore, try next one
			}
		}
		return false;
	}

	public static boolean isPrivileged(final ApplicationInfo app) {
		Integer flags = null;
		// The sentinel c marks a failed lookup, so later calls skip reflection entirely.
		if (privateFlagsField != c) try {
			if (privateFlagsField == null) {
				privateFlagsField = ApplicationInfo.class.getField("privateFlags");
				if (privateFlagsField.getType() != int.class) throw new NoSuchFieldException();
			}
			flags = (Integer) privateFlagsField.get(app);
		} catch (final NoSuchFieldException | IllegalAccessException e) {
			privateFlagsField = c;
		}
		if (flags == null) return (app.flags & ApplicationInfo.FLAG_SYSTEM) != 0;	// Fallback for devices with no such field.
		return (flags & /* ApplicationInfo.PRIVATE_FLAG_PRIVILEGED */ 1 << 3) != 0;
	}

	public static Field privateFlagsField;
	public final Context context;

	public final String joinAppLabels(final Collection<String> pkgs, final String separator) {
		final StringBuilder joined = new StringBuilder();
		for (final String pkg : pkgs) {
			joined.append(separator).append(getAppLabel(pkg));
		}
		// Each label gets a leading separator and the first is cut off: A and B with ", " build ",
		// A, B" and return "A, B"; an empty collection returns "".
		return joined.length() == 0 ? "" : joined.substring(separator.length());
	}

	public final CharSequence getAppLabel(String pkg) {
		final int PM_FLAGS_EXT = PackageManager.MATCH_UNINSTALLED_PACKAGES;
		ApplicationInfo appInfo = null;
		CharSequence label = pkg;
		try {
			// The any-user flag is added only when the caller holds INTERACT_ACROSS_USERS.
			appInfo = context.getPackageManager().getApplicationInfo(pkg,
					(context.checkPermission("android.permission.INTERACT_ACROSS_USERS", Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED ? 0 : /* MATCH_ANY_USER */ 0x00400000)
							| PM_FLAGS_EXT);
		} catch (final PackageManager.NameNotFoundException ignored) {
			// A package this lookup misses falls back to its first launcher activity, disabled
			// ones included; with none, the label stays the package name.
			final List<ResolveInfo> apps = context.getPackageManager().queryIntentActivities(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg), PackageManager.MATCH_DISABLED_COMPONENTS | /* MATCH_ANY_USER */ 0x00400000 | PM_FLAGS_EXT);
			if (apps != null && !apps.isEmpty()) appInfo = apps.get(0).activityInfo.applicationInfo;
		}
		if (appInfo != null) try {
			label = appInfo.loadLabel(context.getPackageManager());
		} catch (final RuntimeException e) {
			label = appInfo.packageName;	// Fallback to package name silently when failed to load label.
		}
		return label;
	}

	/** Marker meaning the private flags field is unavailable. */
	public static final Field c;
	static {
		try {
			// c refers to its own Field, a non-null value that can never equal the real
			// privateFlags field.
			c = PackageInfoHelper.class.getDeclaredField("c");
		} catch (final NoSuchFieldException e) { throw new LinkageError(); }
	}
}
