package unnamed;

import android.content.Context;
import android.os.Process;

/** Permission checks of this app's own process. */
public final class PermissionChecker {

	public static int checkSelfPermission(final Context context, final String permission) {
		return context.checkPermission(permission, Process.myPid(), Process.myUid());
	}

	public static int check(final Context context, final String permission) {
		return checkSelfPermission(context, permission);
	}
}
