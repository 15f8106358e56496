package unnamed;

import android.app.ActivityManager;
import android.content.Context;

import com.rennotix.greenify.GreenifyApplication;

import java.util.List;

/** Process lookups. */
public final class AbstractForwarder {

	/** @return the pids of the running processes of this uid, or null if none is seen */
	public static int[] getPids(final int uid) {
		final ActivityManager am = (ActivityManager) GreenifyApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
		final List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
		if (processes == null) return null;
		final int[] pids = processes.stream().filter(p -> p.uid == uid).mapToInt(p -> p.pid).toArray();
		return pids.length == 0 ? null : pids;
	}

	/** The app's hidden strings are not in the tree; none is decoded or replaced here. */
	public static String stringOf(final int index) { return ""; }
}
