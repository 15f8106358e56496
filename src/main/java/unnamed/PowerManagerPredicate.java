package unnamed;

import android.net.Uri;
import android.os.PowerManager;

import java.util.function.Predicate;

/** Kind 0: the package is exempt from battery optimization, so its standby bucket is left alone. */
public final class PowerManagerPredicate implements Predicate<Uri> {
	public final PowerManager powerManager;
	public final int kind;

	public PowerManagerPredicate(final PowerManager powerManager, final int kind) {
		this.powerManager = powerManager;
		this.kind = kind;
	}

	@Override public boolean test(final Uri pkg) {
		// kind is not consulted; every instance tests the battery optimization exemption.
		return powerManager.isIgnoringBatteryOptimizations(PackageUris.getPackageName(pkg));
	}
}
