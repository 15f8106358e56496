package com.rennotix.greenify;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SyncAdapterType;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import unnamed.GreenifiedAppStore;
import unnamed.HibernationMode;
import unnamed.PackageChecker;
import unnamed.PackageUris;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives GreenifyShortcut through its intents in root mode. Every test starts from
 * DeviceState.reset(), so the lines it checks were recorded by that test alone.
 */
@RunWith(RobolectricTestRunner.class)
public class GreenifyShortcutTest {

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * PackageUris.getPackageName turns these back into "com.example.a" and "com.example.b", which
	 * the broadcasts and force-stop lines are checked against.
	 */
	private static final Uri A = PackageUris.buildPackageUri("com.example.a"), B = PackageUris.buildPackageUri("com.example.b");

	@Before public void setUp() throws Exception {
		DeviceState.reset();
		PackageChecker.setRootMode(app, true);
		// Cleared so that runHibernation's getNextStartedService finds the hibernation service
		// first.
		shadowOf(app).clearStartedServices(); // the root check that choosing root starts
		// As on a device: no sync adapters, and no usage access granted (else apps not running are left as background-free).
		ShadowContentResolver.setSyncAdapterTypes(new SyncAdapterType[0]);
		shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
	}

	/**
	 * Each app is installed and stored in the default hibernation mode. The store is closed before
	 * the shortcut reads the list.
	 */
	private void greenify(final Uri... apps) {
		final GreenifiedAppStore store = new GreenifiedAppStore(app);
		store.load();
		for (final Uri uri : apps) {
			DeviceState.install(PackageUris.getPackageName(uri), true);
			store.add(uri, PackageUris.getPackageName(uri), HibernationMode.Default.ordinal());
		}
		store.close();
	}

	private ShadowActivity start(final Intent intent) {
		// setClass keeps the action and extras but targets GreenifyShortcut itself, not an alias.
		return shadowOf(Robolectric.buildActivity(GreenifyShortcut.class, intent.setClass(app, GreenifyShortcut.class)).setup().get());
	}

	/** Runs the hibernation service the shortcut started; returns the packages broadcast as hibernated. */
	private List<String> runHibernation() throws Exception {
		// Only the first started service is taken, so the assertion fails if the shortcut started
		// anything else first.
		final Intent started = shadowOf(app).getNextStartedService();
		assertEquals(HibernationService.class.getName(), started.getComponent().getClassName());
		// startCommand(0, 1) means no flags and start id 1. The stops run on workHandler's looper,
		// which must be idled before anything is recorded.
		final HibernationService service = Robolectric.buildService(HibernationService.class, started).create().startCommand(0, 1).get();
		shadowOf(service.workHandler.getLooper()).idle();
		// Only the package part of each data URI is kept, in broadcast order.
		return shadowOf(app).getBroadcastIntents().stream().filter(i -> "com.rennotix.greenify.action.PACKAGE_HIBERNATED".equals(i.getAction()))
				.map(i -> i.getData().getSchemeSpecificPart()).collect(Collectors.toList());
	}

	/** HIBERNATE stops every greenified app through the root shell and broadcasts each. */
	@Test public void hibernateAllGreenified() throws Exception {
		greenify(A, B);
		start(new Intent("com.rennotix.greenify.action.HIBERNATE"));
		// Sorted, because the order in which the two apps are hibernated is not checked.
		// containsAll lets other force-stop lines through.
		assertEquals(Arrays.asList("com.example.a", "com.example.b"), runHibernation().stream().sorted().collect(Collectors.toList()));
		assertTrue(DeviceState.lines("force-stop").containsAll(Arrays.asList("0 com.example.a", "0 com.example.b")));
	}

	/** The shortcut intent for one app (extra "package") stops only that app. */
	@Test public void packageExtraHibernatesOnlyThatApp() throws Exception {
		greenify(A, B);
		// A one-element list gives the per-app intent with the "package" extra.
		start(GreenifyShortcut.buildIntent(app, Collections.singletonList(A)));
		assertEquals(Collections.singletonList("com.example.a"), runHibernation());
		// Equality, not containsAll: B must not be stopped at all.
		assertEquals(Collections.singletonList("0 com.example.a"), DeviceState.lines("force-stop"));
	}

	/** With Greenify chosen as the assistant (the first ASSIST entry of its package), the gesture hibernates the greenified apps and locks. */
	@Test public void assistHibernatesAndLocks() throws Exception {
		greenify(A);
		shadowOf(app).grantPermissions("android.permission.WRITE_SECURE_SETTINGS");
		// get(0) takes the first ASSIST activity of this package, the one treated as the
		// assistant. It throws if the manifest declares none.
		final ResolveInfo assistant = app.getPackageManager().queryIntentActivities(new Intent(Intent.ACTION_ASSIST).setPackage(app.getPackageName()), PackageManager.MATCH_DEFAULT_ONLY).get(0);
		// Started under its manifest name, which may be an alias, as the system would start it.
		Robolectric.buildActivity(GreenifyShortcut.class, new Intent(Intent.ACTION_ASSIST).setClassName(app, assistant.activityInfo.name)).setup();
		// peek, not get, so that runHibernation still finds this service next.
		assertTrue(shadowOf(app).peekNextStartedService().getBooleanExtra("lock", false));
		assertEquals(Collections.singletonList("com.example.a"), runHibernation());
	}

	/** The manifest lists the permissions of the "Create shortcut" broadcast and of the wake-up tracker's grant. */
	@Test public void listsPermissions() throws Exception {
		final String[] requested = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
		// containsAll: other requested permissions are allowed.
		assertTrue(Arrays.asList(requested).containsAll(Arrays.asList("android.permission.READ_LOGS", "com.android.launcher.permission.INSTALL_SHORTCUT")));
	}

	/** Nothing greenified: the code's toast, no service. */
	@Test public void emptyListToasts() {
		start(new Intent("com.rennotix.greenify.action.HIBERNATE"));
		// After setUp nothing is greenified, so the shortcut only toasts.
		assertEquals(app.getString(R.string.toast_none_hibernated), ShadowToast.getTextOfLatestToast());
		// null means no service at all was started.
		assertEquals(null, shadowOf(app).getNextStartedService());
	}

	/** CREATE_SHORTCUT through the lock alias returns the shortcut intent, name and icon of that alias. */
	@Test public void createShortcut() {
		// A manifest alias. The returned shortcut must point back at this alias, not at
		// GreenifyShortcut.
		final ComponentName alias = new ComponentName(app, "com.rennotix.greenify.HibernateAndLockScreen");
		final Activity activity = Robolectric.buildActivity(GreenifyShortcut.class, new Intent(Intent.ACTION_CREATE_SHORTCUT).setComponent(alias)).setup().get();
		final Intent result = shadowOf(activity).getResultIntent();
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		final Intent shortcut = result.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		assertEquals(alias, shortcut.getComponent());
		assertTrue(shortcut.getBooleanExtra("noop-toast", false));
		assertEquals(app.getString(R.string.shortcut_hibernate_and_lock), result.getCharSequenceExtra(Intent.EXTRA_SHORTCUT_NAME).toString());
		// Only the icon resource's presence is checked.
		assertNotNull(result.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE));
	}

	/** The Tasker/Locale editor picks an app and returns its blurb and bundle. */
	@Test public void taskerEditSetting() {
		DeviceState.install("com.example.a", true);
		final ComponentName main = new ComponentName("com.example.a", "com.example.a.Main");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
		// The editor first starts an activity picker; its answer is fed back through
		// receiveResult.
		final ShadowActivity activity = start(new Intent("com.twofortyfouram.locale.intent.action.EDIT_SETTING"));
		final Intent pick = activity.getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK_ACTIVITY, pick.getAction());
		activity.receiveResult(pick, Activity.RESULT_OK, new Intent().setComponent(main));
		final Bundle bundle = activity.getResultIntent().getBundleExtra("com.twofortyfouram.locale.intent.extra.BUNDLE");
		assertEquals("com.example.a", bundle.getString("package"));
		// A plain pick carries no "command" key. The wake-up alias sets it to "wakeup".
		assertEquals(null, bundle.getString("command"));
		assertNotNull(activity.getResultIntent().getCharSequenceExtra("com.twofortyfouram.locale.intent.extra.BLURB"));
	}

	/** The wake-up alias answers EDIT_SETTING; its bundle (command=wakeup), fired, starts the stopped app's launcher activity on a virtual display. */
	@Test public void wakeupSetting() {
		DeviceState.install("com.example.a", true);
		final ComponentName main = new ComponentName("com.example.a", "com.example.a.Main");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
		// Without the launcher filter, the app has no activity for the wake-up to start.
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, new IntentFilter(Intent.ACTION_MAIN) {{ addCategory(Intent.CATEGORY_LAUNCHER); }});
		final Intent edit = new Intent("com.twofortyfouram.locale.intent.action.EDIT_SETTING").setPackage(app.getPackageName());
		final String alias = "com.rennotix.greenify.tasker.TaskerWakeup";
		// The alias must itself answer EDIT_SETTING, or it would not be offered as a setting.
		assertTrue(app.getPackageManager().queryIntentActivities(edit, 0).stream().anyMatch(r -> alias.equals(r.activityInfo.name)));
		final ShadowActivity editor = shadowOf(Robolectric.buildActivity(GreenifyShortcut.class, edit.setClassName(app, alias)).setup().get());
		editor.receiveResult(editor.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setComponent(main));
		final Bundle bundle = editor.getResultIntent().getBundleExtra("com.twofortyfouram.locale.intent.extra.BUNDLE");
		assertEquals("wakeup", bundle.getString("command"));
		shadowOf(app).clearNextStartedActivities();    // the editor wakes the picked app once itself
		// setPackage makes the broadcast reach this app's receiver. Delivery needs the main looper
		// to be idled.
		app.sendBroadcast(new Intent("com.twofortyfouram.locale.intent.action.FIRE_SETTING").setPackage(app.getPackageName())
				.putExtra("com.twofortyfouram.locale.intent.extra.BUNDLE", bundle));
		shadowOf(Looper.getMainLooper()).idle();
		final Intent fired = shadowOf(app).getNextStartedActivity();
		assertEquals(GreenifyShortcut.class.getName(), fired.getComponent().getClassName());
		// The fired intent is run as the activity, and that is what starts main.
		Robolectric.buildActivity(GreenifyShortcut.class, fired).setup();
		assertEquals(main, shadowOf(app).getNextStartedActivity().getComponent());
	}
}
