package unnamed;

import android.content.Context;

/** Asks su for root, so that the su manager grants (or refuses) this app. */
public final class RootPermissionChecker {

	public static boolean check(final Context context) {
		// Gives whatever RootShell.isRooted() reports.
		return RootShell.isRooted();
	}
}
