/*
 * Covers how wake-ups of a greenified app are recorded, shown and cut off. setUp puts
 * com.example.a into the GreenifiedAppStore with root mode on, and the cases feed wake-up evidence
 * in through the event log, an APP_WAKEUP broadcast, or AppStateTracker directly. Results are read
 * back from AppStateTracker, from the main screen's list entries and detail menu, and from the
 * rule files written by BlockerRules. Work that finishes on other threads is waited for with
 * await, which idles the main looper between checks.
 */
package com.rennotix.greenify.wakeup;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.widget.ListView;
import android.widget.Toolbar;
import android.util.EventLog;

import com.rennotix.greenify.DeviceState;
import com.rennotix.greenify.GreenifyActivity;
import com.rennotix.greenify.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.Callable;

import unnamed.AppEntry;
import unnamed.AppStateTracker;
import unnamed.BlockerRules;
import unnamed.GreenifiedAppStore;
import unnamed.PackageChecker;
import unnamed.PackageUris;
import unnamed.WakeRecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WakeupTrackerTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * The package URI of the one greenified app that every case looks at.
	 */
	private final Uri uri = PackageUris.buildPackageUri("com.example.a");
	/**
	 * The receiver component that the recorded broadcasts target.
	 */
	private final ComponentName receiver = new ComponentName("com.example.a", "com.example.a.Receiver");

	@Before public void setUp() throws Exception {
		DeviceState.reset();
		PackageChecker.setRootMode(app, true);
		PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("wizardState", 20).commit();
		final GreenifiedAppStore store = new GreenifiedAppStore(app);
		store.load();
		// Adds com.example.a, labelled A, as the greenified app; the store is closed once it is
		// written.
		store.add(uri, "A", 0);
		store.close();
	}

	/**
	 * Calls check up to 200 times, 50 ms apart (about ten seconds), idling the main looper before
	 * each call. A value counts as ready when it is non-null and not Boolean.FALSE, so the helper
	 * works for both boolean conditions and nullable lookups. After the last try it returns the
	 * result of one more call, so a boolean check that times out yields false and the caller's
	 * assertion fails.
	 */
	private static <T> T await(final Callable<T> check) throws Exception {
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			final T value = check.call();
			if (value != null && ! Boolean.FALSE.equals(value)) return value;
			Thread.sleep(50);
		}
		return check.call();
	}

	/** With READ_LOGS, a broadcast matched by the intent firewall and the process start it caused are recorded as the app's wake-up. */
	@Test @SuppressWarnings("unchecked") public void tracksWakeupFromEventLog() throws Exception {
		EventLog.getTagCode("am_proc_start");	// Robolectric has no /system/etc/event-log-tags: fill the table
		// The EventLog tag tables are reached by reflection, and each tag is entered in both
		// directions, name to code and code to name, so lookups either way find it.
		final Field codes = EventLog.class.getDeclaredField("sTagCodes"), names = EventLog.class.getDeclaredField("sTagNames");
		codes.setAccessible(true); names.setAccessible(true);
		((HashMap<String, Integer>) codes.get(null)).put("ifw_intent_matched", 51400);
		((HashMap<String, Integer>) codes.get(null)).put("am_proc_start", 30014);
		((HashMap<Integer, String>) names.get(null)).put(51400, "ifw_intent_matched");
		((HashMap<Integer, String>) names.get(null)).put(30014, "am_proc_start");
		DeviceState.install("com.example.a", true);
		// READ_LOGS is granted before the monitor is created.
		shadowOf(app).grantPermissions("android.permission.READ_LOGS");
		// Writes two events to the file named by LOGCAT_EVENTS: a firewall match of a PING
		// broadcast from com.example.b to the receiver, with uid 10050, followed by a start of
		// com.example.a's process caused by that receiver.
		Files.write(new File(System.getenv("LOGCAT_EVENTS")).toPath(), (
				"I/ifw_intent_matched: [1,com.example.a/com.example.a.Receiver,10050,1,com.example.b,com.example.b.PING,NULL,NULL,0]\n"
				+ "I/am_proc_start: [0,1234,10060,com.example.a,broadcast,com.example.a/com.example.a.Receiver]\n").getBytes());

		final WakeupMonitor monitor = Robolectric.buildService(WakeupMonitor.class).create().get();
		// The hibernation broadcast for com.example.a is delivered, by idling the looper, before
		// onHandleIntent runs.
		app.sendBroadcast(new Intent("com.rennotix.greenify.action.PACKAGE_HIBERNATED", Uri.parse("package:com.example.a")));
		shadowOf(Looper.getMainLooper()).idle();
		// onHandleIntent is called directly on the test thread with an empty intent.
		monitor.onHandleIntent(new Intent());

		// The record can be written later, so await keeps asking a new tracker until one exists.
		final WakeRecord record = await(() -> new AppStateTracker(app).getWakeRecord(uri));
		assertNotNull(record);
		// The uid 10050 comes from the firewall line; the 10060 in the process-start line does not
		// appear in the record.
		assertEquals(10050, record.detail.uid);
		assertEquals(receiver, record.detail.component);
		assertEquals("com.example.b.PING", record.detail.intent.getAction());

		DeviceState.install("com.example.b", false);
		// Mapping uid 10050 to com.example.b lets the main screen name the waker, giving notes
		// that contain ago by com.example.b.
		shadowOf(app.getPackageManager()).setPackagesForUid(10050, "com.example.b");
		assertTrue(entry(start()).notes.toString().contains("ago by com.example.b"));
	}

	/** APP_WAKEUP for a running greenified app is recorded; one for an app not greenified is not. */
	@Test public void appWakeupBroadcastIsRecorded() throws Exception {
		// Both apps are installed as running, but only com.example.a is in the store.
		DeviceState.install("com.example.a", false);
		DeviceState.install("com.example.c", false);
		// setPackage limits each broadcast to this app; the extras name the woken package, the
		// wake type, the waker and its uid.
		for (final String pkg : new String[] {"com.example.a", "com.example.c"})
			app.sendBroadcast(new Intent("com.rennotix.greenify.action.APP_WAKEUP").setPackage(app.getPackageName())
					.putExtra("package", pkg).putExtra("type", "direct").putExtra("waker", "com.example.b").putExtra("uid", 10050));
		shadowOf(Looper.getMainLooper()).idle();
		final WakeRecord record = new AppStateTracker(app).getWakeRecord(uri);
		assertNotNull(record);
		assertEquals(10050, record.detail.uid);
		// com.example.c is not greenified, so no record is kept for it.
		assertEquals(null, new AppStateTracker(app).getWakeRecord(PackageUris.buildPackageUri("com.example.c")));
	}

	/** Cutting off a recorded broadcast wake-up from the detail writes its rule and counts it on the list; re-attaching takes it out again. */
	@Test public void cutOffFromDetailWritesRuleAndReattachRemovesIt() throws Exception {
		// The rules live under ANDROID_DATA/system/ifw; gib.xml and grx.xml both start as empty
		// rule sets, so neither contains the action at first.
		final File ifw = new File(new File(System.getenv("ANDROID_DATA"), "system"), "ifw");
		ifw.mkdirs();
		for (final String name : new String[] {"gib.xml", "grx.xml"}) Files.write(new File(ifw, name).toPath(), "<rules />".getBytes());
		DeviceState.install("com.example.a", false);
		shadowOf(app.getPackageManager()).addReceiverIfNotPresent(receiver);
		shadowOf(app.getPackageManager()).addIntentFilterForReceiver(receiver, new IntentFilter("com.example.b.PING"));
		// Records a broadcast wake-up directly, which gives the detail screen a path it can offer
		// to cut off.
		new AppStateTracker(app).recordWake(uri, "broadcast", receiver.flattenToString(), 10050, new Intent("com.example.b.PING").setComponent(receiver));
		final Callable<String> rules = () -> new String(Files.readAllBytes(new File(ifw, "gib.xml").toPath()))
				+ new String(Files.readAllBytes(new File(ifw, "grx.xml").toPath()));
		// The expected note text for one cut-off path, formatted with the count 1.
		final String count = app.getString(R.string.app_state_n_wakeup_paths_cutoff, 1);

		GreenifyActivity activity = start();
		// Before the cut-off, the entry's notes do not contain the count.
		assertFalse(entry(activity).notes.contains(count));
		Menu menu = select(activity);
		assertTrue(menu.findItem(R.id.action_cutoff).isVisible());
		// The rules are written off the main thread, so the combined text of both files is polled
		// until it contains the action.
		menu.performIdentifierAction(R.id.action_cutoff, 0);
		assertTrue(await(() -> rules.call().contains("com.example.b.PING")));

		// A newly started screen rebuilds the list, which now counts one cut-off path.
		activity = start();
		assertTrue(entry(activity).notes.contains(count));
		menu = select(activity);
		assertTrue(menu.findItem(R.id.action_reattach).isVisible());
		menu.performIdentifierAction(R.id.action_reattach, 0);
		// Re-attaching removes the action from both files, and a screen started afterwards drops
		// the count.
		assertTrue(await(() -> ! rules.call().contains("com.example.b.PING")));
		assertFalse(entry(start()).notes.contains(count));
	}

	/** A wake-up path cut off for all apps: the main screen's overflow offers re-attaching all, whose list shows the rule; picking it takes the rule out. */
	@Test public void reattachAllFromMainMenuRemovesRuleForAllApps() throws Exception {
		// Collections::emptyList supplies no greenified packages to these rules.
		final BlockerRules blocker = new BlockerRules(app, Collections::emptyList);
		// The call with true adds a rule for the SYNC service intent, as the polling below
		// confirms; its callback is ignored.
		blocker.checkService(app, null, new Intent("com.example.b.SYNC"), 10050, true, result -> {});
		// parseRules(null) is polled until the written rule appears.
		assertTrue(await(() -> ! blocker.parseRules(null).isEmpty()));

		final GreenifyActivity activity = start();
		activity.openOptionsMenu();
		shadowOf(Looper.getMainLooper()).idle();
		final Menu menu = activity.getSupportActionBar().decorToolbar.toolbar.getMenu();
		assertTrue(menu.findItem(R.id.action_reattach_global).isVisible());
		menu.performIdentifierAction(R.id.action_reattach_global, 0);
		final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The re-attach dialog lists the rule by its action string at position 0.
		assertEquals("com.example.b.SYNC", dialog.getListView().getAdapter().getItem(0));
		shadowOf(dialog).clickOnItem(0);
		// Picking the item removes the rule at once; this check does not wait.
		assertTrue(blocker.parseRules(null).isEmpty());
	}

	/** A broadcast cut off for all apps stays cut off when the rules are loaded again, as in a new process. */
	@Test public void broadcastRuleForAllAppsSurvivesReload() throws Exception {
		final Intent ping = new Intent("com.example.b.PING");
		final BlockerRules blocker = new BlockerRules(app, Collections::emptyList);
		// Cuts off the PING broadcast, then waits until the rule has been written.
		blocker.checkBroadcast(app, null, ping, 10050, true, result -> {});
		assertTrue(await(() -> ! blocker.parseRules(null).isEmpty()));
		// A second BlockerRules instance has to read the rule from storage; its checkBroadcast
		// with false must return false for the same intent.
		assertFalse(new BlockerRules(app, Collections::emptyList).checkBroadcast(app, null, ping, 10050, false, result -> {}));
	}

	/**
	 * Opens the main screen and idles the looper so the list is filled before it is used.
	 */
	private GreenifyActivity start() {
		final GreenifyActivity activity = Robolectric.buildActivity(GreenifyActivity.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	private int position(final GreenifyActivity activity) {
		final ListView list = activity.findViewById(android.R.id.list);
		// Scans the adapter for the AppEntry whose uri is com.example.a, skipping items of other
		// kinds; the entry must be present, because the loop stops only when it finds it.
		int i = 0;
		while (! (list.getAdapter().getItem(i) instanceof AppEntry && uri.equals(((AppEntry) list.getAdapter().getItem(i)).uri))) i ++;
		return i;
	}

	private AppEntry entry(final GreenifyActivity activity) {
		return (AppEntry) ((ListView) activity.findViewById(android.R.id.list)).getAdapter().getItem(position(activity));
	}

	/**
	 * Clicks the entry's row, idles, and returns the detail toolbar's menu, which holds the cutoff
	 * and reattach actions.
	 */
	private Menu select(final GreenifyActivity activity) {
		((ListView) activity.findViewById(android.R.id.list)).performItemClick(null, position(activity), 0);
		shadowOf(Looper.getMainLooper()).idle();
		return ((Toolbar) activity.findViewById(R.id.detail_toolbar)).getMenu();
	}
}
