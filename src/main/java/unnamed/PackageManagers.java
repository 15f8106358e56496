package unnamed;

import android.app.ActivityThread;
import android.content.pm.IPackageManager;

/** The system's package manager binder. */
public final class PackageManagers {

	public static IPackageManager get() {
		// Static and hidden; it needs no Context.
		return ActivityThread.getPackageManager();
	}
}
