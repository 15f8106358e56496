package unnamed;

import android.content.ContentProviderClient;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;

import com.rennotix.greenify.engine.data.GreenifiedAppsProvider;

import java.util.HashMap;

/** The greenified apps, read and written through GreenifiedAppsProvider between load() and close(). */
public final class GreenifiedAppStore {

    public GreenifiedAppStore(final Context context) {
        this.context = context;
    }

    public final void load() {
        // Every method but invalidate uses this client; before load() or after close() they throw
        // NullPointerException.
        client = context.getContentResolver().acquireContentProviderClient(GreenifiedAppsProvider.CONTENT_URI);
    }

    public final void close() {
        // Null-checked, so close() may run twice or without load().
        if (client != null) client.close();
        client = null;
    }

    /** Adds or replaces the app; mode is the ordinal of HibernationMode. */
    public final void add(final Uri uri, final String label, final int mode) {
        final ContentValues values = new ContentValues();
        // Stored as text; getAll parses it back with Uri.parse.
        values.put("uri", uri.toString());
        values.put("label", label);
        values.put("mode", mode);
        // A RemoteException from the provider surfaces as an unchecked IllegalStateException, as
        // in the other calls.
        try {
            client.insert(GreenifiedAppsProvider.CONTENT_URI, values);
        } catch (final RemoteException e) { throw new IllegalStateException(e); }
    }

    public final boolean remove(final Uri uri) {
        try {
            // True only if the provider reports at least one row deleted.
            return client.delete(GreenifiedAppsProvider.buildAppUri(uri), null, null) > 0;
        } catch (final RemoteException e) { throw new IllegalStateException(e); }
    }

    /** Tells the observers of the app that its record no longer holds. */
    public final void invalidate(final Uri uri) {
        // Works without load(), since it goes through the resolver, not the client.
        context.getContentResolver().notifyChange(GreenifiedAppsProvider.buildAppUri(uri), null);
    }

    public final boolean contains(final Uri uri) {
        try (final Cursor cursor = client.query(GreenifiedAppsProvider.buildAppUri(uri), new String[] { "uri" }, null, null, null)) {
            // try-with-resources accepts a null cursor, which counts as absent.
            return cursor != null && cursor.getCount() > 0;
        } catch (final RemoteException e) { throw new IllegalStateException(e); }
    }

    public final int getCount() {
        try (final Cursor cursor = client.query(GreenifiedAppsProvider.CONTENT_URI, new String[] { "uri" }, null, null, null)) {
            // Counts every row, reading the whole table's uri column.
            return cursor == null ? 0 : cursor.getCount();
        } catch (final RemoteException e) { throw new IllegalStateException(e); }
    }

    public final HashMap<Uri, GreenifiedEntry> getAll() {
        final HashMap<Uri, GreenifiedEntry> entries = new HashMap<>();
        try (final Cursor cursor = client.query(GreenifiedAppsProvider.CONTENT_URI, new String[] { "uri", "label", "mode", "flags" }, null, null, null)) {
            // Fetched once, since values() copies the array on each call.
            final HibernationMode[] modes = HibernationMode.values();
            while (cursor != null && cursor.moveToNext()) {
                final Uri uri = Uri.parse(cursor.getString(0));
                // Columns follow the projection: 0 uri, 1 label, 2 mode, 3 flags. mode is an
                // ordinal, so reordering HibernationMode changes stored meanings, and an
                // out-of-range value throws; a repeated uri keeps the last row.
                entries.put(uri, new GreenifiedEntry(uri, cursor.getString(1), modes[cursor.getInt(2)], cursor.getInt(3)));
            }
        } catch (final RemoteException e) { throw new IllegalStateException(e); }
        return entries;
    }

    public final Context context;
    private ContentProviderClient client;
}
