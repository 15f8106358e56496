package unnamed;

import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentProviderClient;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;

/** Base of the app's providers that serve in-process calls: the instance the system made from the manifest is found by its authority. */
public abstract class BaseProvider extends ContentProvider {

    public static BaseProvider instance;

    /**
     * Null when the type is not declared in the manifest.
     */
    public static ProviderInfo findProviderInfo(final Context context, final Class<? extends ContentProvider> type) {
        try { return context.getPackageManager().getProviderInfo(new ComponentName(context, type), 0); }
        catch (final PackageManager.NameNotFoundException e) { return null; }
    }

    public static BaseProvider createInstance(final Context context, final String authority) {
        // Finds the provider by authority; throws when nothing answers to it.
        final ContentProviderClient client = context.getContentResolver().acquireContentProviderClient(authority);
        if (client == null) throw new IllegalStateException("Provider not found: " + authority);
        // getLocalContentProvider is non-null only when the provider runs in this process; the
        // client is closed either way.
        try { return (BaseProvider) client.getLocalContentProvider(); }
        finally { client.close(); }
    }

    /**
     * Returning true keeps the system-made instance; the query, insert, delete and update below
     * are inert.
     */
    @Override public boolean onCreate() { return true; }
    @Override public Cursor query(final Uri uri, final String[] projection, final String selection, final String[] args, final String order) { return null; }
    @Override public String getType(final Uri uri) { return null; }
    @Override public Uri insert(final Uri uri, final ContentValues values) { return null; }
    @Override public int delete(final Uri uri, final String selection, final String[] args) { return 0; }
    @Override public int update(final Uri uri, final ContentValues values, final String selection, final String[] args) { return 0; }
}
