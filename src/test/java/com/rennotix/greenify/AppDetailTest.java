/*
 * Robolectric tests of the detail toolbar shown when a row of the main list is clicked, and of the
 * list's multi-select action mode. setUp writes the wizardState preference and registers three
 * fake packages, each with a launcher activity and an app-info resolve, adding each to
 * GreenifiedAppStore so every test starts with three listed apps. start builds the activity from a
 * launcher intent and select clicks a row and returns the detail toolbar's menu. Tests perform
 * menu items by id, drain the main looper so posted work finishes, then check started intents, the
 * store, or a freshly started activity.
 */
package com.rennotix.greenify;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.ActionMode;
import android.view.Menu;
import android.widget.ListView;
import android.widget.Toolbar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import unnamed.AppEntry;
import unnamed.GreenifiedAppStore;
import unnamed.HibernationMode;
import unnamed.HibernatorClient;
import unnamed.PackageUris;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The app detail sheet (AppViewModel) and the multi-select actions (AppSelectionCallback) of the main list. */
@RunWith(RobolectricTestRunner.class)
public class AppDetailTest {

    @Before public void setUp() {
        // Written with commit so the value is on disk before any activity is built and reads it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("wizardState", 20).commit();
        final GreenifiedAppStore store = new GreenifiedAppStore(RuntimeEnvironment.getApplication());
        store.load();
        for (final String app : new String[] { "one", "two", "three" }) {
            install("com.example." + app, "App " + app);
            store.add(PackageUris.buildPackageUri("com.example." + app), "App " + app, 0);
        }
        // The store is closed so the activity opens and reads its own.
        store.close();
    }

    @Test public void selectedAppShowsItsActionsAndKeepsItsSettings() {
        GreenifyActivity activity = start();
        Menu menu = select(activity, 0);
        final AppEntry entry = (AppEntry) ((ListView) activity.findViewById(android.R.id.list)).getAdapter().getItem(0);
        assertEquals(entry.section.kind != 2, menu.findItem(R.id.action_hibernate).isVisible());    // not offered once hibernated
        assertTrue(menu.findItem(R.id.action_launch).isVisible());
        assertTrue(menu.findItem(R.id.action_app_settings).isVisible());
        assertTrue(menu.findItem(R.id.hibernation_mode).isVisible());
        assertTrue(menu.findItem(R.id.hibernation_mode_default).isChecked());
        assertFalse(menu.findItem(R.id.toggle_ignore_working_state).isChecked());

        final String pkg = PackageUris.getPackageName(entry.uri);
        menu.performIdentifierAction(R.id.action_launch, 0);
        // Launch resolves the Main activity that install registered for the package's launcher
        // intent.
        assertEquals(new ComponentName(pkg, pkg + ".Main"), shadowOf(activity).getNextStartedActivity().getComponent());
        menu.performIdentifierAction(R.id.action_app_settings, 0);
        // App settings starts a chooser; the SHOW_APP_INFO intent it wraps names the package as an
        // extra.
        final Intent chooser = shadowOf(activity).getNextStartedActivity();
        final Intent info = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("android.intent.action.SHOW_APP_INFO", info.getAction());
        assertEquals(pkg, info.getStringExtra(Intent.EXTRA_PACKAGE_NAME));

        menu.performIdentifierAction(R.id.hibernation_mode_normal, 0);
        menu.performIdentifierAction(R.id.toggle_ignore_working_state, 0);
        // Draining the looper lets the mode and toggle changes reach the store before the next
        // start reads it.
        ShadowLooper.idleMainLooper();

        activity = start();    // the screen again: the choices come from the store
        final ListView list = activity.findViewById(android.R.id.list);
        int position = 0;    // with its running state ignored the app moves to the normal section
        while (! entry.uri.equals(((AppEntry) list.getAdapter().getItem(position)).uri)) position ++;
        menu = select(activity, position);
        assertTrue(menu.findItem(R.id.hibernation_mode_normal).isChecked());
        assertTrue(menu.findItem(R.id.toggle_ignore_working_state).isChecked());
        final AppEntry again = (AppEntry) list.getAdapter().getItem(position);
        assertEquals(2, again.section.kind);
        // The row's notes carry the label of the chosen mode, here the normal one.
        assertTrue(again.notes.contains(activity.getString(R.string.app_detail_hibernation_mode_normal)));
    }

    @Test public void deepHibernationByIslandFreezesThroughIsland() {
        // With the permission granted and the package set as device owner, choosing the deep mode
        // needs no further request.
        final PermissionInfo permission = installIsland();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission.name);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(DevicePolicyManager.class))
                .setDeviceOwner(new ComponentName("com.rennotix.island", "com.rennotix.island.Admin"));    // god mode
        final GreenifyActivity activity = start();
        final Menu menu = select(activity, 0);
        final Uri uri = ((AppEntry) ((ListView) activity.findViewById(android.R.id.list)).getAdapter().getItem(0)).uri;
        menu.performIdentifierAction(R.id.hibernation_mode_deep_by_island, 0);
        ShadowLooper.idleMainLooper();
        // HibernatorClient reads the mode back as stored for the app's uri.
        assertEquals(HibernationMode.Delegated, new HibernatorClient(activity).find(uri).mode);

        // Hibernating a delegated app starts a freeze intent aimed at that package, with
        // package:<name> as data, so its scheme-specific part is the bare package name.
        menu.performIdentifierAction(R.id.action_hibernate, 0);
        ShadowLooper.idleMainLooper();
        final Intent freeze = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.rennotix.island.action.FREEZE", freeze.getAction());
        assertEquals(PackageUris.getPackageName(uri), freeze.getData().getSchemeSpecificPart());
        assertEquals("com.rennotix.island", freeze.getPackage());
    }

    /** Island's permission is asked for; the screen is re-created while the request is open, and the answer then reaches it. */
    @Test public void islandPermissionRequestOutlivesRecreation() {
        // The permission is not granted here, so choosing the deep mode makes the screen ask for
        // it.
        final PermissionInfo permission = installIsland();
        final ActivityController<GreenifyActivity> controller = Robolectric.buildActivity(GreenifyActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        ShadowLooper.idleMainLooper();
        select(controller.get(), 0).performIdentifierAction(R.id.hibernation_mode_deep_by_island, 0);
        ShadowLooper.idleMainLooper();
        // Robolectric records a permission request as an activity started for result, with the
        // asked names in this extra.
        assertEquals(permission.name, shadowOf(controller.get()).getNextStartedActivityForResult().intent
                .getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)[0]);

        controller.recreate();
        ShadowLooper.idleMainLooper();
        // After re-creation the manager holds the list's fragment and the restored request
        // fragment, taken here as the second.
        final android.app.Fragment request = controller.get().getFragmentManager().getFragments().get(1);
        // The test runner does not answer permission requests, so the granted answer is delivered
        // to the fragment directly.
        request.onRequestPermissionsResult(0, new String[] { permission.name }, new int[] { PackageManager.PERMISSION_GRANTED });
        ShadowLooper.idleMainLooper();
        // Only one fragment is left, so the request fragment removed itself after the answer.
        assertEquals(1, controller.get().getFragmentManager().getFragments().size());
    }

    @Test public void multiSelectRemoveTakesAppsOffTheList() {
        final GreenifyActivity activity = start();
        final ListView list = activity.findViewById(android.R.id.list);
        // The long click starts the multiple-choice mode with row 0 checked; checking row 1 makes
        // two apps selected.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        list.setItemChecked(1, true);
        // ListView keeps its action mode in this private field, with no public getter, so it is
        // read by reflection.
        final ActionMode mode = ReflectionHelpers.getField(list, "mChoiceActionMode");
        assertFalse(mode.getMenu().findItem(R.id.menu_convention_check).isVisible());    // only for one app
        mode.getMenu().performIdentifierAction(R.id.action_remove, 0);
        ShadowLooper.idleMainLooper();
        // Three apps less the two removed leaves 1, both in the list and in the store.
        assertEquals(1, list.getAdapter().getCount());
        final GreenifiedAppStore store = new GreenifiedAppStore(activity);
        store.load();
        assertEquals(1, store.getCount());
        store.close();
    }

    /**
     * setup runs create, start and resume; the looper drain then finishes work the activity
     * posted, such as loading the list.
     */
    private static GreenifyActivity start() {
        final GreenifyActivity activity = Robolectric.buildActivity(GreenifyActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Island, with the freeze permission it defines. */
    private static PermissionInfo installIsland() {
        DeviceState.install("com.rennotix.island", "Island", 0, 0);
        final PermissionInfo permission = new PermissionInfo();
        permission.name = "com.rennotix.island.permission.FREEZE_PACKAGE";
        permission.packageName = "com.rennotix.island";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addPermissionInfo(permission);
        return permission;
    }

    private static Menu select(final GreenifyActivity activity, final int position) {
        final ListView list = activity.findViewById(android.R.id.list);
        // A null view is enough for the click listener; the menu returned belongs to the detail
        // toolbar, not the activity.
        list.performItemClick(null, position, 0);
        ShadowLooper.idleMainLooper();
        return ((Toolbar) activity.findViewById(R.id.detail_toolbar)).getMenu();
    }

    private static void install(final String pkg, final String label) {
        // The returned ApplicationInfo is linked into the ResolveInfo so the resolved activity
        // carries its app.
        final ApplicationInfo info = DeviceState.install(pkg, label, 0, 0);
        final ResolveInfo main = new ResolveInfo();
        main.activityInfo = new ActivityInfo();
        main.activityInfo.packageName = pkg;
        main.activityInfo.name = pkg + ".Main";
        main.activityInfo.applicationInfo = info;
        // Registered for the package's launcher intent so the launch action resolves pkg +
        // ".Main", and for SHOW_APP_INFO so the settings chooser has a target.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg), main);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent("android.intent.action.SHOW_APP_INFO"), main);
    }
}
