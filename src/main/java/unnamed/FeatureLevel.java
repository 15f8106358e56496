package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

/** The donation level: 1 while the donation package signed as this app is installed, else 0. */
public final class FeatureLevel {

	public static int get(final Context context, final boolean refresh) {
		final PackageManager pm = context.getPackageManager();
		try {
			pm.getPackageInfo("com.rennotix.greenify.pro", 0);
		} catch (final PackageManager.NameNotFoundException e) {
			return 0;
		}
		return pm.checkSignatures(context.getPackageName(), "com.rennotix.greenify.pro") == PackageManager.SIGNATURE_MATCH ? 1 : 0;
	}
}
