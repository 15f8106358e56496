package unnamed;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.provider.Settings;
import android.view.accessibility.AccessibilityManager;

import com.rennotix.greenify.su.SuperUserEnsureService;

/** The working mode: root, or non-root (restricted unless Shizuku serves the privileged commands). */
public final class PackageChecker {

	public static boolean isNonRootMode(final Context context) {
		// Any value but "root", including an unset key, counts as non-root.
		return ! "root".equals(PreferenceKeys.prefs(context).getString(PreferenceKeys.WorkingMode.key, null));
	}

	/** Root chosen: SuperUserEnsureService checks root and grants the shell-only permissions. */
	public static void setRootMode(final Context context, final boolean root) {
		// apply saves asynchronously; the mode is written before the service is started.
		PreferenceKeys.prefs(context).edit().putString(PreferenceKeys.WorkingMode.key, root ? "root" : "non-root").apply();
		// Only switching to root starts the check; choosing non-root starts nothing.
		if (root) { SuperUserEnsureService.enable(context); context.startService(SuperUserEnsureService.createCheckIntent(context)); }
	}

	/** @return true when neither root nor Shizuku can run privileged commands */
	public static boolean isRestricted(final Context context) {
		return isNonRootMode(context) && ! Capacity.isSupported();
	}

	/** @return whether the hidden PowerManager.goToSleep may be called (DEVICE_POWER granted) */
	public static boolean canGoToSleep(final Context context) {
		// Needs both a resolved hidden method and a granted permission. 0 is
		// PackageManager.PERMISSION_GRANTED.
		return PowerManagerWrapper.goToSleep != null && PermissionChecker.check(context, "android.permission.DEVICE_POWER") == 0;
	}

	/** @return whether the dimmer can cover the screen: through this app's accessibility overlay or the overlay permission */
	public static boolean canShowDimmer(final Context context) {
		// The overlay permission alone is enough; the accessibility check runs only without it.
		if (Settings.canDrawOverlays(context)) return true;
		final AccessibilityManager am = context.getSystemService(AccessibilityManager.class);
		// getResolveInfo can be null, hence the check before its package is read.
		return am != null && am.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_GENERIC).stream()
				.anyMatch(info -> info.getResolveInfo() != null && context.getPackageName().equals(info.getResolveInfo().serviceInfo.packageName));
	}
}
