/*
 * Watches the system event log for firewall intent-match lines and process-start lines, and
 * records which caller woke each monitored background app. The static methods check READ_LOGS
 * (and, below API level M with root available, WRITE_SECURE_SETTINGS), then enable or start the
 * managed service. Once the service starts, a background thread fills the pending-package set and
 * then starts the event-log reader. Intent-match lines become per-model records (0 activity, 1
 * broadcast, 2 service), kept by component or by action. A process start for a pending package is
 * matched against those records and passed to the recorder, while a package receiver refills the
 * pending set and clears cached action queries.
 */
package com.rennotix.greenify.engine;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Process;
import android.os.UserHandle;
import android.os.UserManager;
import android.util.EventLog;
import android.util.SparseArray;

import com.rennotix.greenify.CleanerService;
import com.rennotix.greenify.engine.data.GreenifiedAppsProvider;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.AppEntry;
import unnamed.AppKeys;
import unnamed.AppListLoader;
import unnamed.Analytics;
import unnamed.Capability;
import unnamed.Event;
import unnamed.EventLogReader;
import unnamed.ManagedService;
import unnamed.MonitorPolicy;
import unnamed.MonitorState;
import unnamed.Permissions;
import unnamed.RootAccess;
import unnamed.SettingsHelper;
import unnamed.WakeupNotifier;
import unnamed.WakeupRecorder;
import unnamed.bod;
import unnamed.bop;
import unnamed.boq;
import unnamed.bpk;
import unnamed.bpx;
import unnamed.clp;
import unnamed.clv;
import unnamed.clw;
import unnamed.cme;
import unnamed.cmy;
import unnamed.it;

import static android.content.Intent.ACTION_EXTERNAL_APPLICATIONS_AVAILABLE;
import static android.content.Intent.ACTION_PACKAGE_ADDED;
import static android.content.Intent.ACTION_PACKAGE_CHANGED;
import static android.content.Intent.ACTION_PACKAGE_RESTARTED;
import static android.os.Build.VERSION.SDK_INT;
import static android.os.Build.VERSION_CODES.M;
import static android.os.SystemClock.uptimeMillis;
import static java.lang.System.currentTimeMillis;

/**
 * The service to reveal the wake-ups of background processes.
 */
public class WakeupMonitor extends ManagedService {

	// interface for external calls

	public static boolean setMonitoringEnabled(final Activity context, final boolean enable) {
		// Returns true once monitoring is switched on or off. Returns false while the feature is
		// unavailable or a permission is missing. In the missing case it requests a single
		// permission, READ_LOGS first, through root when available, so the caller must call again
		// after the grant.
		if (enable) {
			final Capability.Status perm = checkPermissions(context);
			if (! perm.isPossible()) return false;
			if (! perm.isReady()) {
				if (! Permissions.isGranted(context, Manifest.permission.READ_LOGS))
					if (RootAccess.isAvailable(context)) Permissions.requestByRoot(context);
					else Permissions.request(context, Manifest.permission.READ_LOGS, null);
				else if (! Permissions.isGranted(context, Manifest.permission.WRITE_SECURE_SETTINGS))
					if (RootAccess.isAvailable(context)) Permissions.requestByRoot(context);
					else Permissions.request(context, Manifest.permission.WRITE_SECURE_SETTINGS, null);
				return false;
			}

			// Settings setup runs on the shared AsyncTask executor, so it may still be running
			// when the service starts.
			AsyncTask.execute(() -> runSetupTask(context));

			// The component is enabled before it is started; on disable it is stopped before it is
			// disabled.
			enable(context, WakeupMonitor.class);
			start(context, WakeupMonitor.class);		// start the monitoring service
		} else {
			stop(context, WakeupMonitor.class);
			disable(context, WakeupMonitor.class);
		}
		return true;
	}

	private static void runSetupTask(Activity activity) {
		SettingsHelper.setup(activity);
	}

	public static boolean isEnabledFor(final Context context) { return isEnabled(context, WakeupMonitor.class); }

	/**
	 * Starts or stops the service to match whatever the permission check reports right now.
	 */
	public static void updateMonitoring(final Context context) {
		final Capability.Status perm = checkPermissions(context);
		if (perm.isReady()) start(context, WakeupMonitor.class);
		else stop(context, WakeupMonitor.class);
	}

	/**
	 * Checks run in order and the first failing one decides the result. The wrong user gives
	 * unavailable, and missing READ_LOGS gives permission required. WRITE_SECURE_SETTINGS is
	 * demanded only below API level M when root is available.
	 */
	public static Capability.Status checkPermissions(final Context context) {
		if (Process.myUserHandle().hashCode() != 0) return Capability.Status.unavailable();	// Only available on owner profile
		if (! Permissions.isGranted(context, Manifest.permission.READ_LOGS)) return Capability.Status.permissionRequired();
		if (SDK_INT < M && RootAccess.isAvailable(context)
				&& ! Permissions.isGranted(context, Manifest.permission.WRITE_SECURE_SETTINGS)) return Capability.Status.permissionRequired();
		return Capability.Status.ready();
	}

	// Implementation

	@Override public final boolean isRunnable() { return checkPermissions(this).isReady(); }

	@Override public final void onStarted(final Intent intent) { startMonitoring(); }

	@Override public final void onRestarted() { startMonitoring(); }

	/**
	 * Each per-model table (index 0 activity, 1 broadcast, 2 service) is filled here, before any
	 * log line is parsed, because onIntentMatched indexes them by model without null checks.
	 */
	@Override public void onCreate() {
		super.onCreate();

		recorder = new WakeupRecorder(this);

		final IntentFilter filter = new IntentFilter(ACTION_PACKAGE_RESTARTED);
		filter.addAction("com.example.greenify.action.PACKAGE_HIBERNATED");
		filter.addAction(ACTION_PACKAGE_ADDED);		// Installation of new package or update
		filter.addAction(ACTION_PACKAGE_CHANGED);
		filter.addDataScheme("package");
		registerReceiver(packageReceiver, filter);
		// The package actions carry a package: URI and need the data scheme, while this broadcast
		// carries no data, so it gets a filter of its own.
		registerReceiver(packageReceiver, new IntentFilter(ACTION_EXTERNAL_APPLICATIONS_AVAILABLE));

		for (int i = 0; i < recordsByComponent.length; i++) recordsByComponent[i] = new HashMap<>();
		for (int i = 0; i < recordsByPackage.length; i++) recordsByPackage[i] = new HashMap<>();
		for (int i = 0; i < componentToPackages.length; i++) componentToPackages[i] = bpk.j();
		for (int i = 0; i < queriedPackages.length; i++) queriedPackages[i] = new HashSet<>();
	}

	/**
	 * Pending delayed settings refreshes are cancelled first, and stopping the reader runs on a
	 * new thread rather than on the calling one.
	 */
	@Override public void onDestroy() {
		mainHandler.removeCallbacksAndMessages(null);
		unregisterReceiver(packageReceiver);

		new Thread(() -> stopMonitoring()).start();
		pendingPackages.clear();
		super.onDestroy();
	}

	/**
	 * Stops the service if READ_LOGS has been revoked. Otherwise it starts the reader off the
	 * calling thread and, if settings need it, schedules one refresh ten minutes later on the main
	 * handler.
	 */
	private void startMonitoring() {
		if (! Permissions.isGranted(this, Manifest.permission.READ_LOGS)) {	// Exit if permission check failed.
			stopSelf();
			return;
		}

		new Thread(() -> startLogcatReader()).start();
		if (SettingsHelper.status(this).needsRefresh()) mainHandler.postDelayed(() -> refreshSettings(), 10 * 60 * 1000L);
	}

	private void refreshSettings() {
		SettingsHelper.refresh(this, ignored -> {});
	}

	private void stopMonitoring() {
		final EventLogReader reader = logcatReader;
		// The shell field is read again after the null check, so a concurrent clear shows up as
		// the caught NullPointerException.
		if (reader.shell != null) try {
			reader.shell.terminate();
		} catch (final NullPointerException ignored) {}		// Shell may be gone concurrently
		reader.thread.quit();
		MonitorState.reset(this);
	}

	/**
	 * Rebuilds the pending set from all known apps. It keeps Normal-mode apps, plus Default-mode
	 * ones when monitor-all is on, maps them to package names and keeps those the policy monitors.
	 * The result replaces the previous set.
	 */
	private void startLogcatReader() {
		final boolean monitor_all = MonitorPolicy.isMonitorAll(this);
		pendingPackages = cmy.a(new AppListLoader(this).load(GreenifiedAppsProvider.ALL_APPS).values())
				.a((clv<AppEntry>) app -> isMonitoredApp(monitor_all, app)).a((clp<AppEntry, String>) app -> packageNameOf(app))
				.a((clv<String>) packageName -> isMonitored(packageName))
				.a(cme.a((clw<it>) it::new));
		// The reader starts only after the new set is assigned, so the first process starts are
		// checked against the full list.
		logcatReader.start(this);
	}

	/**
	 * Apps in Normal mode are always monitored. Default-mode apps are monitored only when
	 * monitor-all is on.
	 */
	private static boolean isMonitoredApp(final boolean monitor_all, final AppEntry appInfo) {
		return appInfo != null && (appInfo.mode == AppEntry.Mode.Normal
				|| (appInfo.mode == AppEntry.Mode.Default && monitor_all));
	}

	private static String packageNameOf(final AppEntry appInfo) { return AppKeys.packageOf(appInfo.key); }

	private boolean isMonitored(final String package_name) {
		return MonitorPolicy.shouldMonitor(this, package_name);
	}

	/**
	 * Reads three event tags: intent matches, process starts, and a third whose lines are only
	 * forwarded to analytics. Each callback sees lastEventTag and lastLogLine still holding the
	 * previous event.
	 */
	private final EventLogReader logcatReader = new EventLogReader(new int[]{intentMatchedTag.get(), procStartTag.get(), 47336449}, new EventLogReader.Listener() {	// 47336449: Xposed
		@Override public void onEvent(final int tag, final String tag_name, final String event_data) {
			final String log = event_data;
			if (tag == intentMatchedTag.get()) {
				// An intent-match line identical to the one just before it is dropped; any other
				// event in between changes lastEventTag, so the repeat is kept.
				if (lastEventTag != intentMatchedTag.get() || ! log.equals(lastLogLine))		// Dedup
					onIntentMatched(log);
			} else if (tag == procStartTag.get()) {
				onProcessStart(tag_name, log);
			} else if (tag == 47336449) {
				// The report head is the trimmed text before the first '@', e.g. "Hook failed @ x"
				// gives "Hook failed". With no '@', or one at index 0, it is the first 64
				// characters at most.
				final int idx = log.indexOf('@');
				final String head = idx > 0 ? log.substring(0, idx).trim() : log.substring(0, Math.min(64, log.length()));
				Analytics.get().report(log, new RuntimeException("XposedError: " + head));
			}
			lastEventTag = tag;
			lastLogLine = log;
		}
		// Exit is reported only when the last captured line is not one of the two expected tags,
		// and an empty list counts as an empty last line. The service stops in every case.
		@Override public void onExit(final int code, final List<Object> logs) {
			final String last_line = logs.isEmpty() ? "" : logs.get(logs.size() - 1).toString();
			if (! last_line.startsWith("I/ifw_intent_matched:")
					&& ! last_line.startsWith("I/am_proc_start:")) {
				final String sequence = bod.a('\n').a(logs);
				Analytics.get().event("wakeup_monitor_logcat_exit").with("exit_code", code).with(Event.Param.CONTENT, sequence)
						.send();
			}
			stopSelf();
		}
		// The captured lines are joined by newlines into the error report, then the service stops.
		@Override public void onError(final List<Object> logs) {
			final String sequence = bod.a('\n').a(logs);
			Analytics.get().event("wakeup_monitor_logcat_error").with(Event.Param.CONTENT, sequence)
					.send();
			stopSelf();
		}
	});

	/**
	 * Splits the line on commas: 0 model, 1 component, 2 uid, 5 action, 6 MIME type, 7 data, 8
	 * type flags. Implicit intents are stored by action. The first time an action is seen for a
	 * model, it is resolved through PackageManager so that process starts can map a component back
	 * to it.
	 */
	private void onIntentMatched(final String log) {
		lastLogUptime = uptimeMillis();
		String[] segs = log.split(",");
		// Fix broken or "merged" log line.
		if (log.length() < 1023) {	// No buffer overflow, but subsequent entries may be merged into single line.
			// Nine fields form one entry, and each extra field comes from merged entries, so the
			// last five fields are moved to 4–8. E.g. 10 fields: total_item 2, dest 5, segs[5..9]
			// go to segs[4..8].
			final int total_item = segs.length - 8;
			if (total_item > 1) {
				final int dest = total_item + 3;
				System.arraycopy(segs, dest, segs, 4, 5);
			}
		} else {	// Buffer overflow, representative URI is missing
			// Overflowed lines lack one field, so eight fields form one entry and the last four
			// move to 4–7. E.g. 11 fields: total_item 4, dest 7, segs[7..10] go to segs[4..7].
			final int total_item = segs.length - 7;
			if (total_item > 1) {
				final int dest = total_item + 3;
				System.arraycopy(segs, dest, segs, 4, 4);
			}
			// The type flags at segs[8] are lost in the overflow, so the array is extended if needed.
			segs = Arrays.copyOf(segs, Math.max(segs.length, 9));
			// With the flags set to 0, the blocked check below never drops an overflowed line.
			segs[8] = "0";
		}

		final int type = Integer.parseInt(segs[8]);
		final int model = Integer.parseInt(segs[0]);
		final int uid = Integer.parseInt(segs[2]);
		final String component = getStringOrNull(segs, 1);
		final String action = getStringOrNull(segs, 5);
		final String mime_type = getStringOrNull(segs, 6);
		final String data = getStringOrNull(segs, 7);

		if (model == 1 && (type & 0x40000000) != 0)	// don't record "blocked" or "reverse blocked" record.
			return;
		// A uid of -1 in the log is recorded as uid 1000, the system uid.
		final int uid_for_record = uid != -1 ? uid : 1000;
		// Milliseconds times 1,000,000 gives nanoseconds since the epoch, the unit onProcessStart
		// compares against.
		final WakeupRecord record = new WakeupRecord(currentTimeMillis() * 1000 * 1000, uid_for_record);
		final Intent intent = new Intent(action);
		if (component != null) intent.setComponent(ComponentName.unflattenFromString(component));
		if (mime_type != null || data != null) {
			if (mime_type == null) intent.setData(Uri.parse(data));
			else if (data == null) intent.setType(mime_type);
			else intent.setDataAndType(Uri.parse(data), mime_type);
		}
		record.intent = intent;
		if (component != null) {		// explicit intent
			// Package names per uid are cached for the service's lifetime. A null answer is cached
			// as an empty array, so the lookup is not repeated.
			String[] packages_of_uid = uidPackages.get(uid_for_record);
			if (packages_of_uid == null) {
				final PackageManager pm = getPackageManager();
				packages_of_uid = pm.getPackagesForUid(uid_for_record);
				// Treat nullized package list as empty
				if (packages_of_uid == null) packages_of_uid = new String[0];
				uidPackages.put(uid_for_record, packages_of_uid);
			}
			final String target_package_name = component.substring(0, component.indexOf('/'));
			for (final String package_name : packages_of_uid)
				if (package_name.equals(target_package_name)) return;	// block non-cross-UID explicit intent
			// Only the latest record per component is kept; a newer one replaces it.
			recordsByComponent[model].put(component, record);
		} else if (action != null && ! action.isEmpty()){	// implicit intent
			recordsByPackage[model].put(action, record);
			// Set.add returns false for an action already queried for this model. Each action is
			// therefore resolved once, until the package receiver clears the sets.
			if (queriedPackages[model].add(action)) {
				final PackageManager pm = getPackageManager();
				// Each resolved component, in short flattened form, is linked to the action in the
				// per-model mapping that onProcessStart searches.
				switch (model) {
					case 0:	// Activity
						for (final ResolveInfo rInfo : pm.queryIntentActivities(intent, 0))
							componentToPackages[model].a(new ComponentName(rInfo.activityInfo.packageName, rInfo.activityInfo.name).flattenToShortString(), action);
						break;
					case 1:	// Broadcast
						for (final ResolveInfo rInfo : pm.queryBroadcastReceivers(intent, 0))
							componentToPackages[model].a(new ComponentName(rInfo.activityInfo.packageName, rInfo.activityInfo.name).flattenToShortString(), action);
						break;
					case 2:	// Service
						for (final ResolveInfo rInfo : pm.queryIntentServices(intent, 0))
							componentToPackages[model].a(new ComponentName(rInfo.serviceInfo.packageName, rInfo.serviceInfo.name).flattenToShortString(), action);
						break;
				}
			}
		}
	}

	/**
	 * For a package waiting in the pending set, finds the intent record most likely to have caused
	 * the start. It then turns the user id into a serial and passes everything to the recorder.
	 */
	private void onProcessStart(final String log_tag, final String log) {
		final String[] segs = log.split(",");
		final int userId = Integer.parseInt(segs[0]);
		if (logFormat == -1) logFormat = segs.length >= 7 && isInteger(segs[3]) ? 1 : 0;	// Detect the format of am_proc_start at first time

		if (logFormat + 4 < segs.length) {	// at least the first 5 items are valid.
			// With logFormat 1, every field after the user id shifts by one: uid at 3, process
			// name at 4, start type at 5, component at 6.
			final int uid = Integer.parseInt(segs[2 + logFormat]);
			final String type = segs[4 + logFormat];
			// An empty start type, or any type in this list, is never recorded.
			if (type.isEmpty()
					|| "added application".equals(type) || "restart".equals(type)
					|| "link fail".equals(type) || "bind fail".equals(type)
					|| "on-hold".equals(type) || "preferred application".equals(type)
					|| "embryo".equals(type)) return;

			String component = logFormat + 5 < segs.length ? segs[5 + logFormat] : null;	// optional
			final String package_name;
			final String class_name;
			if (component != null && ! component.isEmpty()) {
				// Split limit 2 keeps any further '/' in the class part. A component without '/'
				// is reported as an unknown log format and skipped.
				final String[] comptos = component.split("/", 2);
				if (comptos.length < 2) {
					Analytics.get().event("compat_event_log")
							.with(Event.Param.ITEM_NAME, log_tag).with("arguments", log)
							.send();
					return;
				}
				package_name = comptos[0];
				class_name = comptos[1];
			} else {
				final String process_name = segs[3 + logFormat];
				// Without a component, the package is the process name up to ':', e.g.
				// "com.app:remote" gives "com.app".
				final int process_name_end = process_name.indexOf(':');
				package_name = process_name_end == -1 ? process_name : process_name.substring(0, process_name_end);
				class_name = null;
				if (package_name.isEmpty()) return;		// Exclude: on-hold,22022,1000,
			}

			// remove succeeds only for a pending package, so only the first start after the
			// package was added is recorded. Later starts are ignored until it is added again.
			if (pendingPackages.remove(package_name)) {
				// Type "activity" maps to model 0, any type starting with "broadcast" to 1,
				// "service" to 2, and anything else to -1.
				final int model = "activity".equals(type) ? 0
						: (type.startsWith("broadcast") ? 1
						: ("service".equals(type) ? 2 : -1));

				long timestamp = currentTimeMillis() * 1000 * 1000;
				WakeupRecord wakeup = null;
				// The explicit record for the component is used unless it is missing or over 10
				// seconds old (10*1000*1000*1000 ns). In that case the actions linked to the
				// component are tried, accepting records from uids below 10000 or from the started
				// app's own uid, and the newest record wins.
				if (model == 1 || model == 2) {		// Broadcast / Service
					wakeup = recordsByComponent[model].get(component);
					// component with equivalent syntax (short V.S. full name) can not be distinguished here.
					if (component != null && (wakeup == null || timestamp - wakeup.timestamp > 10 * 1000 * 1000 * 1000L))
						for (final String action : componentToPackages[model].b(component)) {
							final WakeupRecord another_wakeup = recordsByPackage[model].get(action);
							if (another_wakeup != null &&
									(another_wakeup.uid < 10000 || another_wakeup.uid == uid)
									&& (wakeup == null || another_wakeup.timestamp > wakeup.timestamp)) wakeup = another_wakeup;
						}
					// A no-match is reported only when an intent line was parsed within the last
					// 24 hours and this model holds any records. Reports are limited per type and
					// component.
					if (wakeup == null && lastLogUptime > 0 && uptimeMillis() - lastLogUptime < 24 * 60 * 60 * 1000
							&& (! recordsByPackage[model].isEmpty() || ! recordsByComponent[model].isEmpty())) {
						Analytics.get().limited("WNM." + type + ":" + component)
								.event("wakeup_monitor_no_match").with(Event.Param.ITEM_CATEGORY, type)
								.with("component", component).with("arguments", log)
								.send();
					}
				} else if (model == 0) {	// Activity
					wakeup = new WakeupRecord(timestamp, uid);
				} else if ("backup".equals(type)) {
					wakeup = new WakeupRecord(timestamp, uid);
				} else if ("content provider".equals(type)) {
					wakeup = new WakeupRecord(timestamp, uid);
				} else {
					// Other types are reported as unsupported and recorded with no uid or intent.
					Analytics.get().event("wakeup_monitor_unsupported")
							.with(Event.Param.ITEM_ID, package_name).with(Event.Param.ITEM_CATEGORY, type).with("class", class_name)
							.send();
				}
				long user_serial = 0;
				if (userId != 0) {		// 0 (owner / primary user) is not applicable for user serial.
					if (userManager == null) userManager = (UserManager) getSystemService(USER_SERVICE);
					// A UserHandle is built from the user id by writing the int into a Parcel and
					// reading it back. UserManager, fetched once on first need, turns it into a
					// serial.
					final Parcel parcel = Parcel.obtain();
					try {
						parcel.writeInt(userId);
						parcel.setDataPosition(0);
						final UserHandle user = UserHandle.readFromParcel(parcel);
						user_serial = userManager.getSerialNumberForUser(user);
					} finally {
						parcel.recycle();
					}
				}
				// The key combines the package and the user serial; uid -1 and a null intent mark
				// an unmatched wake-up.
				recorder.record(AppKeys.keyOf(package_name, user_serial), type, component,
						wakeup != null ? wakeup.uid : -1, wakeup != null ? wakeup.intent : null);
				// After every recorded wake-up, the notification is refreshed and the cleaner is
				// scheduled.
				WakeupNotifier.update(this);
				CleanerService.schedule((Context) this);
			}
		}
	}

	/**
	 * True only when Integer.parseInt accepts the whole string, so a leading sign is allowed but
	 * spaces are not.
	 */
	private static boolean isInteger(final String value) {
		try {
			Integer.parseInt(value);
			return true;
		} catch (final NumberFormatException e) {
			return false;
		}
	}

	/**
	 * Fields written as the literal "NULL" read as null; other values, empty ones included, pass
	 * through.
	 */
	private static String getStringOrNull(final Object[] segs, final int index) {
		final String value = (String) segs[index];
		return "NULL".equals(value) ? null : value;
	}

	private int logFormat = -1;		// -1: not detected yet, 0: legacy format, 1: format with an extra leading field
	private String lastLogLine;
	private int lastEventTag;

	/**
	 * Packages whose next process start should be recorded. The set is replaced on the
	 * reader-start thread and added to by the receiver, and volatile makes the new reference
	 * visible across threads.
	 */
	private volatile it<String> pendingPackages = new it<>();

	/**
	 * Event tag codes are looked up by tag name through EventLog.getTagCode.
	 */
	private static final bop<Integer> procStartTag = boq.a(WakeupMonitor::getProcStartTagCode);
	private static final bop<Integer> intentMatchedTag = boq.a(WakeupMonitor::getIntentMatchedTagCode);
	private static Integer getProcStartTagCode() { return EventLog.getTagCode("am_proc_start"); }
	private static Integer getIntentMatchedTagCode() { return EventLog.getTagCode("ifw_intent_matched"); }

	/**
	 * One intent-match observation: timestamp in nanoseconds since the epoch, sender uid, and the
	 * rebuilt intent. The intent is set after construction and stays null for records made in
	 * onProcessStart.
	 */
	static final class WakeupRecord {
		WakeupRecord(final long timestamp, final int uid) {
			this.timestamp = timestamp;
			this.uid = uid;
		}
		long timestamp;
		int uid;
		Intent intent;
	}

	private final BroadcastReceiver packageReceiver = new BroadcastReceiver() {
		@SuppressWarnings("StatementWithEmptyBody")
		@Override public final void onReceive(final Context context, final Intent intent) {
			if (intent.getAction() == null) return;
			switch (intent.getAction()) {
				case "com.example.greenify.action.PACKAGE_HIBERNATED":
				case ACTION_PACKAGE_RESTARTED:
					// These actions carry a package: URI whose scheme-specific part is the package
					// name.
					if (intent.getData() == null) return;
					final String component = intent.getData().getSchemeSpecificPart();
					if (! MonitorPolicy.shouldMonitor(context, component)) return;
					// A package added here is recorded on its next process start.
					pendingPackages.add(component);
					break;
				case ACTION_PACKAGE_ADDED:		// Triggered when update of existing packages are installed
				case ACTION_PACKAGE_CHANGED:
				case ACTION_EXTERNAL_APPLICATIONS_AVAILABLE:
					// Clearing the queried sets makes each action resolve again on its next intent
					// line, so new or changed components get linked.
					for (final Set<String> packages : queriedPackages) packages.clear();
					break;
			}
		}
	};

	@SuppressWarnings("unchecked") private final Map<String, WakeupRecord>[] recordsByComponent = new HashMap[3];	// From intent-resolved explicit intent
	@SuppressWarnings("unchecked") private final Map<String, WakeupRecord>[] recordsByPackage = new HashMap[3];	// From intent-resolved implicit intent
	@SuppressWarnings("unchecked") private final bpx<String, String>[] componentToPackages = new bpx[3];	// Mapping of components to intent actions
	@SuppressWarnings("unchecked") private final Set<String>[] queriedPackages = new HashSet[3];			// Intent actions which have been queried

	/**
	 * Maps a uid to its package names; onIntentMatched fills it for explicit intents.
	 */
	private final SparseArray<String[]> uidPackages = new SparseArray<>();

	/**
	 * Main-looper handler for the delayed settings refresh; onDestroy removes all of its
	 * callbacks.
	 */
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	private long lastLogUptime = 0;	// Uptime of the last parsed intent log

	/**
	 * Created in onCreate, and onProcessStart uses it without a null check.
	 */
	private WakeupRecorder recorder;
	private UserManager userManager;
}
