package unnamed;

import android.content.ContentResolver;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Key/value settings read from a content provider (CallbackAdapter.loadValues). */
public final class ContentSettingsSource {
    /**
     * The columns queried, in this order: key, then value.
     */
    public static final String[] PROJECTION = {"key", "value"};

    public ContentSettingsSource(final ContentResolver resolver, final Uri uri) {
        this.resolver = resolver;
        this.uri = uri;
    }

    public final ContentResolver resolver;
    public final Uri uri;

    /** The loaded values, cleared by ChangeObserver (under lock) when the content changes; it then runs onChange. */
    public final Object lock = new Object();
    /**
     * volatile, so readers outside the lock see the latest map, or null once it is cleared.
     */
    public volatile Map cachedMap;
    public Runnable onChange;
    public final List listeners = new ArrayList();
}
