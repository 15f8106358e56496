package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.os.Process;

/** Permission checks of this app's own process. */
public final class PermissionChecker {

	/**
	 * Checked against this process's own pid and uid, so only this app's grants count.
	 */
	public static int checkSelfPermission(final Context context, final String permission) {
		return context.checkPermission(permission, Process.myPid(), Process.myUid());
	}

	/**
	 * Same result as checkSelfPermission: granted or denied.
	 */
	public static int check(final Context context, final String permission) {
		return checkSelfPermission(context, permission);
	}

	public static ColorStateList getColorStateList(final Context context, final int id) { return context.getColorStateList(id); }

	/** Registers for broadcasts of this app and the system only. */
	public static void registerReceiver(final Context context, final BroadcastReceiver receiver, final IntentFilter filter) {
		// RECEIVER_NOT_EXPORTED keeps other apps from delivering to this receiver.
		context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
	}
}
