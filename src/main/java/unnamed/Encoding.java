package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/** Starting other apps' screens: the store page of a package, or any intent. */
public final class Encoding {

	public static void openMarket(final Context context, final String pkg) {
		// This needs an app that takes market: URIs. Without one, startActivity below shows a
		// toast instead of throwing.
		startActivity(context, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)));
	}

	public static void openAppStore(final Context context, final String pkg) {
		openMarket(context, pkg);
	}

	/** @return false when no app takes the intent */
	public static boolean startActivity(final Context context, final Intent intent) {
		try {
			context.startActivity(intent);
			return true;
		} catch (final ActivityNotFoundException e) {
			// Shows the URI, or the action when there is none, so the user sees what could not
			// open.
			Toast.makeText(context, intent.getDataString() != null ? intent.getDataString() : intent.getAction(), Toast.LENGTH_LONG).show();
			return false;
		}
	}
}
