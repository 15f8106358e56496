package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.rennotix.greenify.engine.data.GreenifiedAppsProvider;

import java.util.Collection;

/** The greenified apps (the model the hibernation helpers read), open between connect() and close(). */
public final class HibernatorClient {

    public HibernatorClient(final Context context) {
        this.context = context;
        this.store = new GreenifiedAppStore(context);
    }

    public void connect() {
        // Only the store's client is opened; find, save and query use the resolver directly.
        store.load();
    }

    public void close() {
        store.close();
    }

    /** The stored entry of the app, or null if it is not greenified. */
    public GreenifiedEntry find(final Uri uri) {
        try (final Cursor cursor = query(GreenifiedAppsProvider.buildAppUri(uri), new String[] { "label", "mode", "flags" })) {
            // Columns follow the projection: 0 label, 1 mode, 2 flags; an unknown mode ordinal
            // throws.
            return cursor == null || ! cursor.moveToFirst() ? null
                    : new GreenifiedEntry(uri, cursor.getString(0), HibernationMode.values()[cursor.getInt(1)], cursor.getInt(2));
        }
    }

    public void setMode(final Uri uri, final HibernationMode mode) {
        final GreenifiedEntry entry = find(uri);
        // An app that isn't greenified is left alone; its flags are kept as they are.
        if (entry != null) save(entry, mode, entry.flags);
    }

    /** flag "ignore" (working state) or "ignore.bg-free"; @return false if the app is not greenified */
    public boolean setFlag(final Uri uri, final String flag, final boolean value) {
        final GreenifiedEntry entry = find(uri);
        if (entry == null) return false;
        // Any flag name other than "ignore" maps to the background-free bit.
        final int bit = "ignore".equals(flag) ? GreenifiedEntry.FLAG_IGNORE_RUNNING : GreenifiedEntry.FLAG_IGNORE_BACKGROUND_FREE;
        // Sets or clears only that bit; e.g. flags 3 with bit 2 cleared gives 1.
        save(entry, entry.mode, value ? entry.flags | bit : entry.flags & ~ bit);
        return true;
    }

    public boolean getFlag(final Uri uri, final String flag) {
        final GreenifiedEntry entry = find(uri);
        return entry != null && ("ignore".equals(flag) ? entry.ignoreRunning : entry.ignoreBackgroundFree);
    }

    private void save(final GreenifiedEntry entry, final HibernationMode mode, final int flags) {
        final ContentValues values = new ContentValues();
        values.put("uri", entry.uri.toString());
        values.put("label", entry.label);
        values.put("mode", mode.ordinal());
        values.put("flags", flags);
        // The whole row is written again, with uri and label taken from entry.
        context.getContentResolver().insert(GreenifiedAppsProvider.CONTENT_URI, values);
    }

    public Cursor query(final Uri uri, final String[] projection) {
        return context.getContentResolver().query(uri, projection, null, null, null);
    }

    /** The package URIs of the greenified apps. */
    public Collection<Uri> queryUris(final Uri uri) {
        // The uri argument is not read; the result comes from the store, which needs connect().
        return store.getAll().keySet();
    }

    public final Context context;
    public final GreenifiedAppStore store;
}
