package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/** Grants this app, through root, the permissions it needs that only the shell can grant. */
public final class SuperUserHelper {
	public static final SuperUserHelper instance = new SuperUserHelper();

	static final String[] PERMISSIONS = {"android.permission.READ_LOGS", "android.permission.WRITE_SECURE_SETTINGS", "android.permission.DUMP"};

	public void ensure(final Context context) {
		final List<String> commands = new ArrayList<>();
		// Only permissions not yet granted get a command, so repeated calls issue no grants.
		for (final String permission : PERMISSIONS)
			if (PermissionChecker.check(context, permission) != PackageManager.PERMISSION_GRANTED)
				commands.add("pm grant " + context.getPackageName() + " " + permission);
		// With everything granted, no root command runs at all.
		if (! commands.isEmpty()) RootShell.runRootCommands(commands.toArray(new String[0]));
	}
}
