package unnamed;

import android.content.Context;

/** The donation level: 1 while the donation package signed as this app is installed (SharedHelper.getMode 2), else 0. */
public final class FeatureLevel {

	public static int get(final Context context, final boolean refresh) {
		// Only mode 2 gives level 1; every other mode gives 0.
		return SharedHelper.getMode(context, refresh) == 2 ? 1 : 0;
	}
}
