package com.rennotix.greenify.engine.data;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.Map;

import unnamed.PackageUris;

/**
 * The greenified apps, kept in the preferences the backup agent saves: "greenfied_apps" maps each app
 * ("pkg" or "pkg@serial") to its label, "greenfied_apps_x" to its hibernation mode ordinal plus flags &lt;&lt; 8.
 * Columns: uri, label, mode, deleg (1 for apps delegated to Island), flags. content://…/apps lists all,
 * content://…/apps/&lt;encoded package URI&gt; is one app.
 */
public final class GreenifiedAppsProvider extends ContentProvider {

    public static final String AUTHORITY = "com.rennotix.greenify.apps";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/apps");
    /** All greenified apps. */
    public static final Uri DEFAULT_QUERY = CONTENT_URI;
    /**
     * DEFAULT_QUERY, GREENIFIED_URI and ALL_APPS are all the same list URI.
     */
    public static final Uri GREENIFIED_URI = CONTENT_URI;
    public static final Uri ALL_APPS = CONTENT_URI;

    public static Uri buildAppUri(final Uri packageUri) {
        // Encoding keeps the package URI, with its own ':' and '/', as the single second path
        // segment that appOf reads.
        return Uri.withAppendedPath(CONTENT_URI, Uri.encode(packageUri.toString()));
    }

    @Override public boolean onCreate() {
        return true;
    }

    @Override public Cursor query(final Uri uri, final String[] projection, final String selection, final String[] args, final String sortOrder) {
        // A null projection yields all five columns; a column name not handled below stays null.
        final String[] columns = projection != null ? projection : new String[] { "uri", "label", "mode", "deleg", "flags" };
        final MatrixCursor cursor = new MatrixCursor(columns);
        final String app = appOf(uri);
        final SharedPreferences extra = prefs("greenfied_apps_x");
        for (final Map.Entry<String, ?> entry : prefs("greenfied_apps").getAll().entrySet()) {
            // Only String values are app labels; entries of any other type are skipped.
            if (! (entry.getValue() instanceof String)) continue;
            final Uri package_uri = PackageUris.parsePackageUri(entry.getKey());
            if (app != null && ! app.equals(package_uri.toString())) continue;
            // An app with no extra entry reads as 0: mode 0, flags 0. For example, 0x0302 gives
            // mode 2 and flags 3.
            final int bits = extra.getInt(entry.getKey(), 0);
            final Object[] row = new Object[columns.length];
            for (int i = 0; i < columns.length; i ++) switch (columns[i]) {
                case "uri": row[i] = package_uri.toString(); break;
                case "label": row[i] = entry.getValue(); break;
                case "mode": row[i] = bits & 0xff; break;
                // Derived from the mode, never stored: mode 1 gives 1, any other mode 0.
                case "deleg": row[i] = (bits & 0xff) == 1 ? 1 : 0; break;
                case "flags": row[i] = bits >> 8; break;
            }
            cursor.addRow(row);
        }
        // Set on the list URI; per-app changes from insert and delete are below it, so they also
        // reach this cursor.
        cursor.setNotificationUri(getContext().getContentResolver(), CONTENT_URI);
        return cursor;
    }

    /** Values: uri, label, mode, flags. */
    @Override public Uri insert(final Uri uri, final ContentValues values) {
        // The key is "pkg" or "pkg@serial", matching the keys that query reads back.
        final Uri package_uri = Uri.parse(values.getAsString("uri"));
        final String key = PackageUris.getPackageNameWithSerial(package_uri);
        final Integer mode = values.getAsInteger("mode"), flags = values.getAsInteger("flags");
        // Missing mode or flags count as 0; mode 2 with flags 3 stores 2 | 3 << 8 = 770. If either
        // commit fails, this throws.
        if (! prefs("greenfied_apps").edit().putString(key, values.getAsString("label")).commit()
                || ! prefs("greenfied_apps_x").edit().putInt(key, (mode == null ? 0 : mode) | (flags == null ? 0 : flags) << 8).commit())
            throw new IllegalStateException("Failed to store " + key);
        final Uri app = buildAppUri(package_uri);
        getContext().getContentResolver().notifyChange(app, null);
        return app;
    }

    @Override public int delete(final Uri uri, final String selection, final String[] args) {
        final String app = appOf(uri);
        // A list URI names no single app, so nothing is deleted.
        if (app == null) return 0;
        final String key = PackageUris.getPackageNameWithSerial(Uri.parse(app));
        // An unknown app returns 0 and sends no change notification.
        if (! prefs("greenfied_apps").contains(key)) return 0;
        prefs("greenfied_apps").edit().remove(key).commit();
        prefs("greenfied_apps_x").edit().remove(key).commit();
        getContext().getContentResolver().notifyChange(uri, null);
        return 1;
    }

    @Override public int update(final Uri uri, final ContentValues values, final String selection, final String[] args) {
        throw new UnsupportedOperationException();
    }

    @Override public String getType(final Uri uri) {
        return (appOf(uri) == null ? "vnd.android.cursor.dir/" : "vnd.android.cursor.item/") + AUTHORITY + ".app";
    }

    private SharedPreferences prefs(final String name) {
        return getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private static String appOf(final Uri uri) {
        // Segments come back decoded: "apps" first, then the package URI string that query
        // compares against.
        return uri.getPathSegments().size() > 1 ? uri.getPathSegments().get(1) : null;
    }
}
