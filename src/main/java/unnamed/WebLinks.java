package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/** Opens web links in the browser. */
public final class WebLinks {

	public static void open(final Context context, final String url) {
		try {
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (final ActivityNotFoundException e) {
			// When no app can view the link, the URL is shown in a long toast instead of failing.
			Toast.makeText(context, url, Toast.LENGTH_LONG).show();
		}
	}
}
