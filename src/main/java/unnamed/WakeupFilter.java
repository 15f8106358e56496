package unnamed;

import android.content.Context;
import android.net.Uri;

/** Which apps a reported wake-up is recorded for: the greenified ones. */
public final class WakeupFilter {

    public WakeupFilter(final Context context) { this.context = context; }

    public boolean accepts(final Uri uri) {
        // A fresh store is loaded for each call, so a newly greenified app counts at once.
        final GreenifiedAppStore store = new GreenifiedAppStore(context);
        store.load();
        try {
            return store.contains(uri);
        } finally {
            // Closed even when contains throws.
            store.close();
        }
    }

    public final Context context;
}
