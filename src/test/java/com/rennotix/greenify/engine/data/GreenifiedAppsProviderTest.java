package com.rennotix.greenify.engine.data;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.GreenifiedAppStore;
import unnamed.HibernationMode;
import unnamed.PackageUris;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class GreenifiedAppsProviderTest {

    /** Apps added through the store are kept in the backed-up preferences, listed and observed through the provider. */
    @Test public void storeKeepsAppsInBackedUpPrefs() {
        final Context context = RuntimeEnvironment.getApplication();
        final ContentResolver resolver = context.getContentResolver();
        // A one-element array, because the anonymous observer can only write through an
        // effectively final variable.
        final boolean[] changed = { false };
        // Descendants are observed too, so changes notified on per-app URIs also set the flag.
        resolver.registerContentObserver(GreenifiedAppsProvider.CONTENT_URI, true, new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override public void onChange(final boolean selfChange) { changed[0] = true; }
        });
        final GreenifiedAppStore store = new GreenifiedAppStore(context);
        store.load();
        final Uri a = PackageUris.buildPackageUri("com.example.a"), b = PackageUris.buildPackageUri("com.example.b");
        store.add(a, "App A", HibernationMode.Default.ordinal());
        store.add(b, "App B", HibernationMode.Delegated.ordinal());
        // Change notifications run on the main-looper handler, so they are drained before the flag
        // is read.
        ShadowLooper.idleMainLooper();
        assertTrue(changed[0]);
        // Entries are keyed by package name and hold the label.
        assertEquals("App A", context.getSharedPreferences("greenfied_apps", 0).getString("com.example.a", null));

        // The projection fixes the column order: 0 is "deleg" and 1 is "label". A Delegated app
        // reads 1.
        try (final Cursor cursor = resolver.query(GreenifiedAppsProvider.buildAppUri(b), new String[] { "deleg", "label" }, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals(1, cursor.getInt(0));
            assertEquals("App B", cursor.getString(1));
        }
        assertEquals(2, store.getCount());
        assertTrue(store.contains(a));
        assertTrue(store.remove(a));
        // remove reports whether an entry was there, so a duplicate removal returns false.
        assertFalse("second removal finds nothing", store.remove(a));
        assertEquals(HibernationMode.Delegated, store.getAll().get(b).mode);
        store.close();
    }
}
