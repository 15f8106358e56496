package unnamed;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;

import com.rennotix.greenify.GreenifyApplication;

import java.nio.MappedByteBuffer;
import java.util.List;

/** Process and system activity lookups. */
public final class AbstractForwarder {

	/** The convention check of a package (a developer option): its target API level and whether it qualifies as background-free. */
	public static String checkConventions(final Context context, final String pkg) throws PackageManager.NameNotFoundException {
		final ApplicationInfo app = context.getPackageManager().getApplicationInfo(pkg, 0);
		// Throws NameNotFoundException for a package that is not installed.
		return pkg + "\ntargetSdkVersion: " + app.targetSdkVersion + "\nbackground-free: " + PackageQualifier.checkPackage(context, pkg);
	}

	/** @return the pids of the running processes of this uid, or null if none is seen */
	public static int[] getPids(final int uid) {
		final ActivityManager am = (ActivityManager) GreenifyApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
		final List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
		// No process list and no matching process both give null, never an empty array.
		if (processes == null) return null;
		final int[] pids = processes.stream().filter(p -> p.uid == uid).mapToInt(p -> p.pid).toArray();
		return pids.length == 0 ? null : pids;
	}

	/** @return the system activity showing an app's details (the Settings app-info page), or null */
	public static ComponentName resolveAppDetailsActivity(final Context context) {
		// The details page of this app; only the component that resolves is returned, not the
		// intent.
		final Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
		final ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
		// Null when no activity handles the details intent.
		if (info == null || info.activityInfo == null) return null;
		return new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
	}

	/** The app's hidden strings are not in the tree; none is decoded or replaced here. */
	/** The font metadata of a mapped font file (TaskRunnable case 9, unused): read from its start. */
	public static Object readMetadata(final MappedByteBuffer buffer) { return buffer.rewind(); }

	public static String stringOf(final int index) { return ""; }
}
