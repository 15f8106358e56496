/*
 * Robolectric tests of GreenifyActivity, started two ways: with the GREENIFY action and a package:
 * URI it asks for confirmation and adds the app to the greenified store, and with a launcher
 * intent it shows the stored apps. setUp writes the wizardState preference and installs two
 * ordinary packages. The greenify helper builds the activity with such a request, drains the main
 * looper, and presses the positive button of whatever dialog is latest, so tests check the store,
 * the list, the latest toast or the latest dialog afterwards.
 */
package com.rennotix.greenify;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppEntry;
import unnamed.GreenifiedAppStore;
import unnamed.PackageUris;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The GREENIFY request through GreenifyActivity, and the main screen listing the greenified apps. */
@RunWith(RobolectricTestRunner.class)
public class GreenifyActivityTest {

    @Before public void setUp() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("wizardState", 20).commit();
        install("com.example.one", "App One", 0);
        install("com.example.two", "App Two", 0);
    }

    @Test public void greenifyRequestsAddAppsToTheList() {
        greenify("com.example.one");
        greenify("com.example.two");
        final GreenifyActivity activity = Robolectric.buildActivity(GreenifyActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        ShadowLooper.idleMainLooper();
        final ListView list = activity.findViewById(android.R.id.list);
        // Two requests give two rows, expected in this order and in the same section.
        assertEquals(2, list.getAdapter().getCount());
        // The floating button's description is checked against the English string.
        assertEquals("Hibernate", activity.findViewById(R.id.fab).getContentDescription());
        assertEquals("App One", ((AppEntry) list.getAdapter().getItem(0)).label);
        assertEquals("App Two", ((AppEntry) list.getAdapter().getItem(1)).label);
        assertEquals(((AppEntry) list.getAdapter().getItem(0)).section, ((AppEntry) list.getAdapter().getItem(1)).section);

        // A second request for a listed package answers with a toast instead of adding a
        // duplicate.
        greenify("com.example.one");
        assertEquals("App One is already greenified.", ShadowToast.getTextOfLatestToast());
    }

    @Test public void systemAppsAndTheLauncherAreRefusedWithAWarning() {
        install("com.example.system", "System App", ApplicationInfo.FLAG_SYSTEM);
        // The helper's click lands on the warning dialog here; its title is checked and the store
        // still lacks the package.
        greenify("com.example.system");
        assertEquals("Warning", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        final GreenifiedAppStore store = new GreenifiedAppStore(RuntimeEnvironment.getApplication());
        store.load();
        assertFalse(store.contains(PackageUris.buildPackageUri("com.example.system")));

        final ResolveInfo home = new ResolveInfo();
        home.activityInfo = new android.content.pm.ActivityInfo();
        home.activityInfo.packageName = "com.example.two";
        home.activityInfo.name = "com.example.two.Home";
        // Registering a HOME activity for com.example.two makes that package the launcher, which
        // the request is expected to refuse as well.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), home);
        greenify("com.example.two");
        assertFalse(store.contains(PackageUris.buildPackageUri("com.example.two")));
        store.close();
    }

    /** The overflow's opening and closing reach the main screen as the support action bar's (108): its menu state is open only between them. */
    @Test public void overflowOpeningAndClosingSetTheMenuState() {
        final GreenifyActivity activity = Robolectric.buildActivity(GreenifyActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        // Both the open and close are followed by a looper drain, so the assertion sees the state
        // after posted callbacks have run.
        activity.openOptionsMenu();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.optionsMenuOpen);
        activity.closeOptionsMenu();
        ShadowLooper.idleMainLooper();
        assertFalse(activity.optionsMenuOpen);
    }

    /** After a configuration change the re-created screen shows its list again, once. */
    @Test public void recreatedScreenKeepsOneList() {
        greenify("com.example.one");
        final ActivityController<GreenifyActivity> controller = Robolectric.buildActivity(GreenifyActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        // recreate saves the instance state, destroys the activity and builds a new one that
        // restores the fragments.
        controller.recreate();
        ShadowLooper.idleMainLooper();
        final GreenifyActivity activity = controller.get();
        // A list fragment restored by the manager plus another added by the new activity's create
        // would make two.
        assertEquals(1, activity.getFragmentManager().getFragments().size());
        assertEquals("App One", ((AppEntry) ((ListView) activity.findViewById(android.R.id.list)).getAdapter().getItem(0)).label);
    }

    private static void greenify(final String pkg) {
        // Uri.fromParts gives package:<pkg>, the form the GREENIFY request is built with here.
        Robolectric.buildActivity(GreenifyActivity.class, new Intent("com.rennotix.greenify.action.GREENIFY",
                Uri.fromParts("package", pkg, null))).setup();
        ShadowLooper.idleMainLooper();
        final AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // Pressing the positive button confirms the request, or dismisses a warning when that is
        // the latest dialog.
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void install(final String pkg, final String label, final int flags) {
        DeviceState.install(pkg, label, flags, 0);
    }
}
