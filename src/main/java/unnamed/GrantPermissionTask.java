/*
 * Background task that grants a runtime permission to the app's own package. It first tries a
 * package-service call when supported and otherwise runs pm grant through a root shell.
 * Afterwards, on the UI thread, it runs an optional callback if the permission is now granted.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

public final class GrantPermissionTask extends AsyncTask<Void, Void, Void> {
	public final Context context;
	public final String permission;
	public final Runnable onGranted;

	public GrantPermissionTask(Context context, String permission) {
		this.context = context;
		this.permission = permission;
		this.onGranted = null;
	}

	@Override
	public final Void doInBackground(Void... ignored) {
		if (!Capacity.isSupported() || !new PopupHolder("package").run("grant", context.getPackageName(), permission))
			RootShell.runRootCommands("pm grant " + context.getPackageName() + " " + permission);
		return null;
	}

	@Override
	public final void onPostExecute(final Void ignored) {
		if (onGranted != null
				&& PermissionChecker.check(context, permission) == PackageManager.PERMISSION_GRANTED)
			onGranted.run();
	}
}
