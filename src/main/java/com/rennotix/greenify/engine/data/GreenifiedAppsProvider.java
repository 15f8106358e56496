package com.rennotix.greenify.engine.data;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * The greenified apps: one row per app, keyed by its package URI (column "uri"), with its label, hibernation mode
 * (ordinal of HibernationMode), "deleg" (1 when Island freezes it) and flags. content://…/apps lists all,
 * content://…/apps/&lt;encoded package URI&gt; is one app.
 */
public final class GreenifiedAppsProvider extends ContentProvider {

    public static final String AUTHORITY = "com.rennotix.greenify.apps";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/apps");
    /** All greenified apps. */
    public static final Uri DEFAULT_QUERY = CONTENT_URI;
    public static final Uri GREENIFIED_URI = CONTENT_URI;
    public static final Uri ALL_APPS = CONTENT_URI;

    public static Uri buildAppUri(final Uri packageUri) {
        return Uri.withAppendedPath(CONTENT_URI, Uri.encode(packageUri.toString()));
    }

    @Override public boolean onCreate() {
        db = new SQLiteOpenHelper(getContext(), "greenified.db", null, 1) {
            @Override public void onCreate(final SQLiteDatabase db) {
                db.execSQL("CREATE TABLE apps (uri TEXT PRIMARY KEY, label TEXT, mode INTEGER NOT NULL DEFAULT 0, deleg INTEGER NOT NULL DEFAULT 0, flags INTEGER NOT NULL DEFAULT 0)");
            }
            @Override public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {}
        };
        return true;
    }

    @Override public Cursor query(final Uri uri, final String[] projection, final String selection, final String[] args, final String sortOrder) {
        final String app = appOf(uri);
        final Cursor cursor = app == null ? db.getReadableDatabase().query("apps", projection, selection, args, null, null, sortOrder)
                : db.getReadableDatabase().query("apps", projection, "uri=?", new String[] { app }, null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), CONTENT_URI);
        return cursor;
    }

    @Override public Uri insert(final Uri uri, final ContentValues values) {
        if (db.getWritableDatabase().insertWithOnConflict("apps", null, values, SQLiteDatabase.CONFLICT_REPLACE) < 0)
            throw new IllegalStateException("Failed to insert " + values);
        final Uri app = buildAppUri(Uri.parse(values.getAsString("uri")));
        getContext().getContentResolver().notifyChange(app, null);
        return app;
    }

    @Override public int delete(final Uri uri, final String selection, final String[] args) {
        final String app = appOf(uri);
        final int count = app == null ? db.getWritableDatabase().delete("apps", selection, args)
                : db.getWritableDatabase().delete("apps", "uri=?", new String[] { app });
        if (count > 0) getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override public int update(final Uri uri, final ContentValues values, final String selection, final String[] args) {
        final String app = appOf(uri);
        final int count = app == null ? db.getWritableDatabase().update("apps", values, selection, args)
                : db.getWritableDatabase().update("apps", values, "uri=?", new String[] { app });
        if (count > 0) getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override public String getType(final Uri uri) {
        return (appOf(uri) == null ? "vnd.android.cursor.dir/" : "vnd.android.cursor.item/") + AUTHORITY + ".app";
    }

    private static String appOf(final Uri uri) {
        return uri.getPathSegments().size() > 1 ? uri.getPathSegments().get(1) : null;
    }

    private SQLiteOpenHelper db;
}
