package unnamed;

import android.content.ContentResolver;
import android.net.Uri;

/** Key/value settings read from a content provider (CallbackAdapter.loadValues). */
public final class ContentSettingsSource {
    public static final String[] PROJECTION = {"key", "value"};

    public ContentSettingsSource(final ContentResolver resolver, final Uri uri) {
        this.resolver = resolver;
        this.uri = uri;
    }

    public final ContentResolver resolver;
    public final Uri uri;
}
