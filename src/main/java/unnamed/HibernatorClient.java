package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.Collection;

/** The greenified apps (the model the hibernation helpers read), open between connect() and close(). */
public final class HibernatorClient {

    public HibernatorClient(final Context context) {
        this.context = context;
        this.store = new GreenifiedAppStore(context);
    }

    public void connect() {
        store.load();
    }

    public void close() {
        store.close();
    }

    /** The stored entry of the app, or null if it is not greenified. */
    public GreenifiedEntry find(final Uri uri) {
        return store.getAll().get(uri);
    }

    public Cursor query(final Uri uri, final String[] projection) {
        return context.getContentResolver().query(uri, projection, null, null, null);
    }

    /** The package URIs of the greenified apps. */
    public Collection<Uri> queryUris(final Uri uri) {
        return store.getAll().keySet();
    }

    public final Context context;
    public final GreenifiedAppStore store;
}
