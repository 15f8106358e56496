package unnamed;

import android.content.Context;
import android.preference.PreferenceManager;

/** The working mode: root, or non-root (restricted unless Shizuku serves the privileged commands). */
public final class PackageChecker {

	public static boolean isNonRootMode(final Context context) {
		return ! "root".equals(PreferenceManager.getDefaultSharedPreferences(context).getString(PreferenceKeys.WorkingMode.key, null));
	}

	public static void setRootMode(final Context context, final boolean root) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString(PreferenceKeys.WorkingMode.key, root ? "root" : "non-root").apply();
	}

	/** @return true when neither root nor Shizuku can run privileged commands */
	public static boolean isRestricted(final Context context) {
		return isNonRootMode(context) && ! Capacity.isSupported();
	}
}
