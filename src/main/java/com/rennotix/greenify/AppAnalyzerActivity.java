/*
 * Lists installed apps grouped into sections by Type, so the user can pick apps to return to the
 * caller or hide them from later scans. Each resume calls reloadApps. It clears the shared
 * adapter, rebuilds the systemPackages and receiverPackages sets and starts up to four LoadTask
 * subclasses. Each task fills its own "package@process" to Detail map off the UI thread, then
 * merges it into the adapter through populateList, holding a LockManager lock while it runs.
 * Package names a task reports as progress go into ignoredPackages, which filtering merges then
 * skip. onPause cancels the running tasks and clears the checked rows.
 */
package com.rennotix.greenify;

import android.Manifest;
import android.app.ActionBar;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.os.ParcelFileDescriptor;
import android.text.format.Formatter;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.ListView;
import android.widget.Toast;

import com.github.drabedor.showcaseview.ShowcaseView;
import com.google.analytics.tracking.android.EasyTracker;
import com.rennotix.common.concurrent.LockManager;
import com.rennotix.common.util.Hints;
import com.rennotix.common.util.SparseMap;
import com.rennotix.greenify.adapter.AppListAdapter;
import com.rennotix.greenify.adapter.AppListAdapter.AppItem;
import com.rennotix.greenify.adapter.AppListAdapter.SectionItem;
import com.rennotix.greenify.analytics.Analytics;
import com.rennotix.greenify.analytics.CategoriedActions;
import com.rennotix.greenify.util.AppChecker;
import com.rennotix.greenify.util.HibernationStore;
import com.rennotix.greenify.util.Hider;
import com.rennotix.greenify.util.PackageUtils;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

public class AppAnalyzerActivity extends ListActivity {

	@Override protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// When a default input method is found, its package is appended to a copy of
		// PROTECTED_PACKAGES, so the field itself stays unchanged. For example, one built-in entry
		// plus the IME gives a two-element array, which is handed to Hider.
		String[] protected_packages = PROTECTED_PACKAGES;
		final String ime_package = PackageUtils.getDefaultInputMethodPackage(this);
		if (ime_package != null) {
			protected_packages = Arrays.copyOf(PROTECTED_PACKAGES, PROTECTED_PACKAGES.length + 1);
			protected_packages[protected_packages.length - 1] = ime_package;
		}
		hiddenStore = new HibernationStore(this);
		hider = new Hider(this, protected_packages);
		analytics = new Analytics(this);

		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		final ActionBar action_bar = getActionBar();
		if (action_bar != null) {
			action_bar.setTitle(R.string.app_analyzer_name);
			action_bar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP, ActionBar.DISPLAY_HOME_AS_UP);
		}
		setContentView(R.layout.app_list);
		setListAdapter(adapter = new AppListAdapter(this, false));
		final ListView list_view = getListView();
		// Multiple choice lets several rows stay checked at once. The checked count drives both
		// updateSubtitle and onPrepareOptionsMenu.
		list_view.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		list_view.setOnItemClickListener(new ItemClickListener(this));

		lockManager = new LockManager(this);
		tipIcon = getResources().getDrawable(R.drawable.ic_tip_gcm);
	}

	/**
	 * Shows the number of checked rows as the action bar subtitle, or removes the subtitle when no
	 * row is checked.
	 */
	final void updateSubtitle() {
		final ActionBar actionBar = getActionBar();
		if (actionBar == null) return;
		final int selected = getListView().getCheckedItemCount();
		actionBar.setSubtitle(selected == 0 ? null : getString(R.string.app_analyzer_subtitle, selected));
	}

	@Override protected void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override protected void onStop() {
		EasyTracker.getInstance(this).activityStop(this);
		super.onStop();
	}

	@Override protected void onResume() {
		super.onResume();
		// Each return to the activity rebuilds the list from scratch with filtering on, which also
		// sets showAll to false.
		reloadApps(true);
		updateSubtitle();
	}

	@Override protected void onPause() {
		// Cancelling without interruption lets a running load finish its background work. Its
		// result then goes to onCancelled, which only releases the lock and never touches the
		// adapter.
		if (initialLoadTask != null) initialLoadTask.cancel(false);
		if (secondLoadTask != null) secondLoadTask.cancel(false);
		if (receiverLoadTask != null) receiverLoadTask.cancel(false);
		if (serviceLoadTask != null) serviceLoadTask.cancel(false);
		// Clearing choices here means the reloaded list comes back with nothing checked.
		getListView().clearChoices();
		invalidateOptionsMenu();
		super.onPause();
	}

	@Override public boolean onOptionsItemSelected(final MenuItem item) {
		boolean result = true;
		final int item_id = item.getItemId();
		switch (item_id) {
		case android.R.id.home:
			finish();
			break;
		case R.id.action_accept:
		case R.id.action_hide:
			// The checked positions may include rows that were unchecked again (value false),
			// which the continue skips. They may also include rows whose item can't be fetched or
			// cast to AppItem, such as headers; the caught RuntimeException drops those.
			final SparseBooleanArray checked_pos = getListView().getCheckedItemPositions();
			final AppListAdapter adapter = (AppListAdapter) getListAdapter();
			final List<AppItem> hide_list = new ArrayList<>(checked_pos.size());
			for (int i = 0; i < checked_pos.size(); i ++) {
				if (! checked_pos.valueAt(i)) continue;
				try {
					hide_list.add((AppItem) adapter.getItem(checked_pos.keyAt(i)));
				} catch (final RuntimeException ignored) {}
			}
			if (item_id == R.id.action_accept) {
				// Each chosen package name is stored as a category of the result intent, so the
				// caller reads the picked packages from its categories. hider.accept is also
				// called for each one.
				final Intent result_intent = new Intent();
				for (AppItem app : hide_list) {
					trackAction("GreenifyAction", app);
					result_intent.addCategory(app.packageName);
					hider.accept(app.packageName);
				}
				setResult(RESULT_OK, result_intent);
				finish();
			} else if (item_id == R.id.action_hide) {
				// Change notifications stay off while several rows are removed, and one
				// notifyDataSetChanged is sent after the loop.
				adapter.setNotifyOnChange(false);
				for (AppItem app : hide_list) {
					try {
						// Rows in the Direct section or any later one are skipped; this covers the
						// "show all" placeholder and rows from loadAllApps. A scanned row is
						// hidden by its action set when that set has entries, or else by its type
						// name.
						if (app.section.typeOrdinal >= Type.Direct.ordinal()) continue;
						final Detail detail = (Detail) app.detail;
						if (! detail.actions.isEmpty()) {
							hider.hide(app.packageName, detail.actions);
						} else {
							hider.hide(app.packageName, detail.type.toString());
						}
						trackAction("DischargeAction", app);
						adapter.remove(app);
					} catch (final RuntimeException ignored) {}
				}
				adapter.notifyDataSetChanged();
				getListView().clearChoices();
				// After hiding, the list counts as filtered again, so the unhide-all item can
				// reappear in the menu.
				showAll = false;
				invalidateOptionsMenu();
				updateSubtitle();
			}
			break;
		case R.id.action_pick:
			setResult(RESULT_CANCELED);
			analytics.sendMenuAction(CategoriedActions.MenuAction.Pick, null, null);
			launchAppPicker(this);
			break;
		case R.id.action_unhide_all:
			// Reloading with showFiltered false sets showAll, which keeps unhide-all out of the
			// menu until rows are hidden again.
			reloadApps(false);
			invalidateOptionsMenu();
			updateSubtitle();
			break;
		default: result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	/**
	 * Sends an analytics event whose label is the actions joined by commas, each cut to the text
	 * after its last dot, or the type name when there are no actions. For example, "a.b.BOOT" and
	 * "x.y.SMS" give "BOOT,SMS", in the HashSet's iteration order. substring(1) drops the loop's
	 * leading comma.
	 */
	private void trackAction(final String action, final AppItem app) {
		final Detail detail = (Detail) app.detail;
		if (! detail.actions.isEmpty()) {
			final StringBuilder actions = new StringBuilder();
			for (final String action_item : detail.actions)
				actions.append(',').append(action_item.substring(action_item.lastIndexOf(".") + 1));
			analytics.sendRawEvent(action, actions.substring(1), app.packageName, null);
		} else
			analytics.sendRawEvent(action, detail.type.toString(), app.packageName, null);
	}

	/**
	 * Merges one load result into the adapter without clearing it, so the tasks' results add to
	 * the same list. A key is skipped if hiddenFiltered is set and the key is in ignoredPackages,
	 * or if its package is in the HibernationStore. It is also skipped if the package isn't
	 * installed or isn't a candidate, or if discardHidden is set and Hider reports it as hidden.
	 * Sections are created lazily, one per Type ordinal, and the list is re-sorted after each
	 * merge.
	 */
	private void populateList(final Map<String, Detail> ps, final boolean hiddenFiltered, final boolean discardHidden) {
		final PackageManager pm = getPackageManager();
		final ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		final SparseMap section_map = new SparseMap();
		final PackageFilter filter = new PackageFilter(this);

		for (final Map.Entry<String, Detail> entry : ps.entrySet()) {
			final String key = entry.getKey();
			if (hiddenFiltered && ignoredPackages.contains(key)) continue;
			final String[] ps_key = key.split("@");
			final String pkg = ps_key[0];
			final String process = ps_key.length >= 2 ? ps_key[1] : pkg;
			if (hiddenStore.contains(pkg)) continue;

			ApplicationInfo app = null;
			try {
				app = pm.getApplicationInfo(pkg, 0);
			} catch (final PackageManager.NameNotFoundException ignored) {
				continue;
			}
			if (app == null || ! AppChecker.isCandidate(this, app, true)) continue;

			final String app_name = app.loadLabel(pm).toString();
			final Detail detail = entry.getValue();
			// By Java precedence this reads as (actions non-null and hidden by actions) or hidden
			// by type name, all under discardHidden.
			if (discardHidden && (detail.actions != null && hider.isHidden(pkg, detail.actions)
					|| hider.isHidden(pkg, detail.type.toString())))
				continue;
			final Type type = detail.type;
			SectionItem section_item = (SectionItem) section_map.get(type.ordinal());
			if (section_item == null) {
				// Only types with a tip get a click listener on their header, so Direct, whose
				// tipRes is 0, gets none.
				section_map.put(type.ordinal(), section_item = new SectionItem(type.ordinal(), type.titleRes,
						type.tipRes == 0 ? null : new TypeClickListener(this, type)));
			}

			final AppItem item = new AppItem(pkg, process, app_name, section_item);
			final StringBuilder summary = new StringBuilder();
			if (detail.pid != 0) try {
				// getTotalPss is in kilobytes, so it is multiplied by 1024 to format bytes; 2048
				// KB becomes 2097152 bytes, a short size of about two megabytes. The size is added
				// only when dalvikPss is positive. A NullPointerException here is ignored, and
				// other runtime errors are logged.
				final Debug.MemoryInfo mem = am.getProcessMemoryInfo(new int[] { detail.pid })[0];
				if (mem.dalvikPss > 0)
					summary.append(Formatter.formatShortFileSize(this, mem.getTotalPss() * 1024)).append(' ');
			} catch (final NullPointerException ignored) {
			} catch (final RuntimeException e) {
				Log.e("Analyzer", "Failed to get process memory info of " + pkg, e);
			}
			if (detail.info != null) summary.append(detail.info);
			item.setSummary(summary.toString());
			// Packages collected in reloadApps as having a receiver for the C2DM RECEIVE action
			// get the tip icon on their row.
			if (receiverPackages.contains(pkg)) item.setTip(tipIcon, filter);
			item.setPriority(detail.priority);
			item.detail = detail;

			adapter.setNotifyOnChange(false);
			adapter.add(item);
		}
		adapter.sortItems();
		adapter.notifyDataSetChanged();
	}

	/**
	 * Resets the list to only the "show all" placeholder, recomputes which packages count as
	 * system, and starts the loaders. showFiltered is passed to each task, and its negation
	 * becomes showAll, which controls the unhide-all menu item.
	 */
	private void reloadApps(final boolean showFiltered) {
		showAll = ! showFiltered;
		setProgressBarIndeterminateVisibility(true);
		adapter.setNotifyOnChange(false);
		adapter.clear();
		// The placeholder has a null package and sits in the Direct section, whose ordinal keeps
		// it out of the hide action.
		adapter.add(new AppItem(null, null, getString(R.string.placeholder_show_all),
				new SectionItem(Type.Direct.ordinal(), Type.Direct.titleRes, null)));
		adapter.notifyDataSetChanged();
		// Both sets are refilled before any task starts. scanReceivers reads systemPackages, and
		// progress updates write into ignoredPackages.
		ignoredPackages.clear();
		systemPackages.clear();

		final PackageManager pm = getPackageManager();
		for (final ApplicationInfo app : pm.getInstalledApplications(0)) {
			// Packages that AppChecker.isCandidate rejects here, plus the current home launcher,
			// count as system and are skipped by scanReceivers.
			if (! AppChecker.isCandidate(this, app, false)) systemPackages.add(app.packageName);
		}
		final ComponentName home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
				.resolveActivity(pm);
		if (home != null) systemPackages.add(home.getPackageName());
		receiverPackages.clear();
		for (final ResolveInfo receiver : pm.queryBroadcastReceivers(new Intent("com.google.android.c2dm.intent.RECEIVE"), 0))
			receiverPackages.add(receiver.activityInfo.packageName);

		// SecondLoadTask is skipped when skipExtraLoad is set, while the other three always start.
		// Each result is merged on its own as its task finishes.
		initialLoadTask = new InitialLoadTask(this, this, false, showFiltered).execute();
		if (! skipExtraLoad) secondLoadTask = new SecondLoadTask(this, this, false, showFiltered).execute();
		receiverLoadTask = new ReceiverLoadTask(this, this, true, showFiltered).execute();
		serviceLoadTask = new ServiceLoadTask(this, this, true, showFiltered).execute();
	}

	/**
	 * Returns the text lines of a system service dump. On API 16 and up with the DUMP permission,
	 * it dumps in-process into a pipe and reads the lines back. Without the permission but with
	 * root, it grants DUMP to this package and then falls through to the root path. Without root
	 * the result is an empty list; with root it runs dumpsys through su and throws IOException if
	 * that yields nothing.
	 */
	private List<String> dumpServiceOutput(final String service) throws IOException {
		List<String> output;
		if (Build.VERSION.SDK_INT >= 16) {
			final PackageManager pm = getPackageManager();
			if (pm.checkPermission(Manifest.permission.DUMP, getPackageName()) == PackageManager.PERMISSION_GRANTED) {
				final ParcelFileDescriptor[] fds = ParcelFileDescriptor.createPipe();
				try {
					if (! Debug.dumpService(service, fds[1].getFileDescriptor(), new String[0]))
						throw new IOException("Failed to dump alarm service");
					// Closing the write end lets readLine report end of stream once the dumped
					// text is consumed, instead of waiting for more data.
					fds[1].close();		// WARNING: Both ends of the pipe have to be closed in BOTH (success and exception) cases.
					final FileDescriptor fd = fds[0].getFileDescriptor();
					final BufferedReader reader = new BufferedReader(new FileReader(fd));
					output = new ArrayList<>();
					while (fd.valid()) {
						final String line = reader.readLine();
						if (line == null) break;
						output.add(line);
					}
					reader.close();
					return output;
				} finally {
					fds[0].close();
					fds[1].close();
				}
			} else {
				// The grant does not change this call, which continues to the root shell path
				// below.
				if (RootUtils.hasRoot(this))
					root.shell.lib.Shell.Su.run("pm grant " + getPackageName() + " android.permission.DUMP");
			}
		}
		if (! RootUtils.hasRoot(this)) {
			output = Collections.emptyList();
		} else {
			output = root.shell.lib.Shell.Su.run("dumpsys " + service);
			if (output == null || output.isEmpty()) throw new IOException("Failed to dump via root shell");
		}
		return output;
	}

	/**
	 * Maps every installed package to one shared Direct Detail that has no actions. It merges the
	 * map with both filters off, so the list shows every candidate app not in the
	 * HibernationStore.
	 */
	private void loadAllApps(final SectionItem showAllItem) {
		final PackageManager pm = getPackageManager();
		final List<ApplicationInfo> apps = pm.getInstalledApplications(0);
		final Map<String, Detail> fakeResult = new HashMap<>(apps.size());
		final Detail detail = new Detail(Type.Direct);
		for (ApplicationInfo app: apps) {
			fakeResult.put(app.packageName, detail);
		}
		populateList(fakeResult, false, false);
	}

	/**
	 * Adds or updates a Receiver entry, keyed "package@process", for each non-system receiver of
	 * the intent. The prefix text goes above any existing info that doesn't already start with it.
	 * An existing non-empty action set is reused as the same object and gains the intent's action,
	 * so repeated scans gather all actions of one process. Priority is replaced by the latest
	 * call's value.
	 */
	final void scanReceivers(final Intent intent, final int priority, final int prefix, final Map<String, Detail> result) {
		final PackageManager pm = getPackageManager();
		final List<ResolveInfo> receivers = pm.queryBroadcastReceivers(intent, 0);
		for (final ResolveInfo info : receivers) {
			final ActivityInfo ai = info.activityInfo;
			if (systemPackages.contains(ai.packageName)) continue;
			String desc = getString(prefix);
			try {
				// Only an explicit enabled setting returns ENABLED, so components left in their
				// default state don't get the volatile postfix.
				if (pm.getComponentEnabledSetting(new ComponentName(ai.applicationInfo.packageName, ai.name))
						== PackageManager.COMPONENT_ENABLED_STATE_ENABLED)
					desc += getString(R.string.event_postfix_volatile);
			} catch (final RuntimeException e) {
				Log.e("Analyzer", "Failed to check enabled setting for receiver: " + ai.name, e);
			}

			// String.valueOf turns a null package name into "null" instead of throwing.
			final String key = new StringBuilder(String.valueOf(ai.packageName)).append("@").append(ai.processName).toString();
			final Detail present_detail = result.get(key);
			if (present_detail != null && present_detail.info != null)
				desc = present_detail.info.startsWith(desc) ? present_detail.info : new StringBuilder(desc).append("\n").append(present_detail.info).toString();
			final Detail detail = new Detail(Type.Receiver).setInfo(desc).setPriority(priority);
			if (present_detail != null && ! present_detail.actions.isEmpty())		// Inherit existing actions.
				detail.actions = present_detail.actions;
			detail.actions.add(intent.getAction());
			result.put(key, detail);
		}
	}

	/**
	 * Shows the picker guide dialog while its hint is still due; otherwise it goes straight to the
	 * picker notification.
	 */
	static void launchAppPicker(final Activity activity) {
		final Hints preferences = Hints.of(activity);
		if (preferences.shouldShow("app-picker-guide")) {
			new AlertDialog.Builder(activity).setTitle(R.string.dialog_app_picker_guide_title)
					.setMessage(R.string.dialog_app_picker_guide_message)
					.setPositiveButton(R.string.dialog_app_picker_guide_button, new GuideDialogListener(activity)).show();
		} else {
			showPickerNotification(activity);
		}
	}

	/**
	 * Posts notification id 0, whose tap broadcasts pickAction. It then sends the user to the home
	 * screen and finishes the calling activity. FLAG_CANCEL_CURRENT replaces any earlier pending
	 * intent for the same broadcast, and auto-cancel removes the notification once tapped.
	 */
	static void showPickerNotification(final Activity activity) {
		final NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		final Intent remove_intent = new Intent(AppAnalyzerActivity.pickAction);
		nm.notify(0, new Notification.Builder(activity).setSmallIcon(R.drawable.ic_action_add)
				.setContentIntent(PendingIntent.getBroadcast(activity, 0, remove_intent, PendingIntent.FLAG_CANCEL_CURRENT))
				.setContentTitle(activity.getString(R.string.notification_app_picker_title))
				.setContentText(activity.getString(R.string.notification_app_picker_text))
				.setTicker(activity.getString(R.string.notification_app_picker_ticker))
				.setAutoCancel(true).getNotification());
		try {
			activity.startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).addFlags(
					Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK));
		} catch (final SecurityException e) {
			// Failing to open the launcher only shows a toast; the analytics event and finish
			// still follow.
			Toast.makeText(activity, R.string.toast_cannot_switch_to_launcher, Toast.LENGTH_LONG).show();
		}
		new Analytics(activity).sendMenuAction(CategoriedActions.MenuAction.Pick, null, null);
		activity.finish();
	}

	@Override public boolean onCreateOptionsMenu(final Menu menu) {
		getMenuInflater().inflate(R.menu.analyzer_actions, menu);
		return true;
	}

	/**
	 * Hide and accept appear only while rows are checked, and pick only while none are. Unhide-all
	 * appears only when the list is filtered and nothing is checked. The accept showcase is shown
	 * with a selection while its hint is due.
	 */
	@Override public boolean onPrepareOptionsMenu(final Menu menu) {
		final boolean selected = getListView().getCheckedItemCount() > 0;
		menu.findItem(R.id.action_hide).setVisible(selected);
		menu.findItem(R.id.action_accept).setVisible(selected);
		menu.findItem(R.id.action_pick).setVisible(! selected);
		menu.findItem(R.id.action_unhide_all).setVisible(! showAll && ! selected);

		if (selected && Hints.of(this).shouldShow("showcase-hide-app"))
			ShowcaseView.insertShowcaseViewWithType(3, R.id.action_accept, this, R.string.showcase_accept_title,
					R.string.showcase_accept_desc, null).setOnShowcaseEventListener(new ShowcaseEventListener(this));
		return super.onPrepareOptionsMenu(menu);
	}

	/**
	 * Holds one key's scan result: its section Type, summary info, a process id (0 skips the
	 * memory figure), a priority and the broadcast actions gathered for it. actions starts as an
	 * empty set, so callers test isEmpty.
	 */
	static class Detail { Type type; String info; int pid; int priority; int sortKey; int flags;
		Set<String> actions = new HashSet();
		Detail(final Type type) { this.type = type; }
		Detail setInfo(final String info) { this.info = info; return this; }
		Detail setPid(final int pid) { this.pid = pid; return this; }
		Detail setPriority(final int priority) { this.priority = priority; return this; }
		@Override public String toString() { return "Detail{" + "type=" + type + ", info=" + info + ", pid=" + pid + ", priority=" + priority + "}"; }
	}

	/**
	 * Declaration order matters: ordinals key the sections, and Direct, declared last, marks rows
	 * that the hide action skips. A tipRes of 0 means the section has no tip.
	 */
	enum Type {
		Service(R.string.section_service, R.string.section_service_tip),
		Alarm(R.string.section_alarm, R.string.section_alarm_tips),
		Receiver(R.string.section_receiver, R.string.section_receiver_tip),
		Recent(R.string.section_recent, R.string.section_recent_tip),
		Direct(R.string.section_all_apps, 0);

		Type(final int titleRes, final int tipRes) { this.titleRes = titleRes; this.tipRes = tipRes; }
		int titleRes;
		int tipRes;
	}

	/**
	 * wakeLockPattern captures an indented leading name and, when a "ms running" part follows, the
	 * number before "wake".
	 */
	final Pattern wakeLockPattern = Pattern.compile("^\\s+([^\\+\\s\\*]+)(?: .+ms running.+\\s([0-9]+) wake.*)?$");
	final Pattern wakePattern = Pattern.compile("running.+\\s([0-9]+)\\s+wake");
	final Pattern alarmsPattern = Pattern.compile("\\s([0-9]+)\\s+alarms[^a-z]");
	final Pattern wakesPattern = Pattern.compile("\\s([0-9]+)\\s+wakes[^a-z]");
	final Pattern actPattern = Pattern.compile("\\sact=([\\S]+)");
	final Pattern cmpPattern = Pattern.compile("\\scmp=([\\S]+)");
	/**
	 * Broadcast action of the picker notification, built from this class's package name plus
	 * ".ACTION_PICK_APP".
	 */
	private static final String pickAction = AppAnalyzerActivity.class.getPackage().getName() + ".ACTION_PICK_APP";
	private AppListAdapter adapter;
	private LockManager lockManager;
	private AsyncTask initialLoadTask, secondLoadTask, receiverLoadTask, serviceLoadTask;
	private HibernationStore hiddenStore;
	private Hider hider;
	private Analytics analytics;
	private Drawable tipIcon;
	/**
	 * True when the list was loaded unfiltered; while true, unhide-all stays out of the menu.
	 */
	private boolean showAll;

	/**
	 * When true, reloadApps does not start SecondLoadTask.
	 */
	boolean skipExtraLoad;

	/**
	 * Base packages passed to Hider; onCreate copies them and may add the input method package.
	 */
	private final String[] PROTECTED_PACKAGES = { "com.google.android.gms" };

	private final Set<String> ignoredPackages = new HashSet<>();
	final Set<String> systemPackages = new HashSet<>();
	/**
	 * Packages with a receiver for the C2DM RECEIVE action; rows for them get the tip icon.
	 */
	private final HashSet<String> receiverPackages = new HashSet<>();

	/**
	 * Base class for the background loaders. onPreExecute takes a lock from the activity's
	 * LockManager, and loadSection fills a map owned by this task alone. On success populateList
	 * merges that map and the lock is released; on cancel the lock is only released. Progress
	 * values are package names, added to ignoredPackages on the UI thread.
	 */
	abstract class LoadTask extends AsyncTask<Void, String, Map<String, Detail>> {

		protected LoadTask(final boolean includeHidden, final boolean discardHidden) {
			this.includeHidden = includeHidden;
			this.discardHidden = discardHidden;
		}

		protected void publishUpdate(final String... progress) {
			publishProgress(progress);
		}

		@Override protected void onPreExecute() {
			loadingLock = lockManager.acquire();
		}

		@Override protected Map<String, Detail> doInBackground(final Void... params) {
			return loadInBackground(params);
		}

		protected void onResult(final Map<String, Detail> result) {
			populateList(result, includeHidden, discardHidden);
			loadingLock.release();
		}

		protected void onCancelledResult(final Map<String, Detail> result) {
			loadingLock.release();
		}

		@Override protected void onCancelled(final Map<String, Detail> result) {
			onCancelledResult(result);
		}

		@Override protected void onPostExecute(final Map<String, Detail> result) {
			onResult(result);
		}

		@Override protected void onProgressUpdate(final String... progress) {
			addIgnored(progress);
		}

		protected Map<String, Detail> loadInBackground(final Void... params) {
			loadSection(result);
			return result;
		}

		abstract void loadSection(final Map<String, Detail> result);

		protected void addIgnored(final String... packages) {
			for (final String pkg : packages) ignoredPackages.add(pkg);
		}

		private final Map<String, Detail> result = new HashMap<>();
		private LockManager.Lock loadingLock;
		/**
		 * Passed to populateList as hiddenFiltered, which drops keys found in ignoredPackages.
		 */
		private final boolean includeHidden;
		private final boolean discardHidden;		// Discard hidden packages during load, instead of populating adapter.
	}
}
