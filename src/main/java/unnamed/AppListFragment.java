/*
 * Shows the apps held in the greenified store as a sticky-header list grouped into sections, and
 * handles adding, removing and inspecting them. The store, the cutoff controller and the
 * preferences are built in onCreate and the adapter in onStart. Receivers and the content observer
 * are registered in onResume and dropped in onPause, and reloadApps relies on all of these.
 * onResume handles the host intent once: it either confirms packages through confirmGreenify and
 * doGreenify, or leaves pendingPackageUri for the next reload. refreshList wraps reloadApps, keeps
 * or clears the selection, and resets the floating button; selection state is spread over
 * selectedPosition, the list's checked position and the bound detail model.
 */
package unnamed;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.backup.BackupManager;
import android.companion.AssociationInfo;
import android.companion.AssociationRequest;
import android.companion.CompanionDeviceManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageItemInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.os.UserHandle;
import android.text.format.DateUtils;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.emilsjolander.components.stickylistheaders.StickyListHeadersListView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.rennotix.greenify.detail.AppViewModel;
import com.rennotix.greenify.AboutDialog;
import com.rennotix.greenify.CleanerService;
import com.rennotix.greenify.api.BackgroundFree;
import com.rennotix.greenify.GreenifyActivity;
import com.rennotix.greenify.GreenifyApplication;
import com.rennotix.greenify.GreenifyShortcut;
import com.rennotix.greenify.R;
import com.rennotix.greenify.engine.blocker.BlockerIntentFilter;
import com.rennotix.greenify.engine.data.GreenifiedAppsProvider;
import com.rennotix.greenify.prescription.ui.PrescriptionListActivity;
import com.rennotix.greenify.pro.GreenifySettings;
import com.rennotix.greenify.wakeup.WakeupMonitor;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

public class AppListFragment extends StickyListFragment implements AdapterView.OnItemClickListener, AppViewModel.MenuFallback {

	/**
	 * Collects the entries at checked positions. The sparse array can hold positions whose value
	 * is false, so each one is tested. Positions at or past the adapter count are skipped so a
	 * list that shrank since checking cannot index out of range. Returns an empty list when the
	 * list view or its checked array is missing.
	 */
	public static List<AppEntry> getCheckedItems(final AppListFragment fragment) {
		final AbsListView lv = fragment.getListView(); if (lv == null) return Collections.emptyList();
		final SparseBooleanArray positions = lv.getCheckedItemPositions(); if (positions == null) return Collections.emptyList();
		final List<AppEntry> checked_apps = new ArrayList<>(positions.size());
		final int count = fragment.adapter.getCount();
		for (int i = 0; i < positions.size(); i++) {
			final int pos = positions.keyAt(i);
			if (positions.get(pos) && pos < count)
				checked_apps.add(fragment.adapter.getItem(pos));
		}
		return checked_apps;
	}

	@Override public final void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
		inflater.inflate(R.menu.main_actions, menu);
	}

	@Override public final View onCreateView(final LayoutInflater li, final ViewGroup vg, final Bundle savedState) {
		// binding keeps the root and the detail model; later code reads binding.detail to tell
		// whether a detail sheet is shown.
		binding = (AppListBinding) Bindings.bind(li.inflate(R.layout.app_list, vg, false), R.layout.app_list);
		return binding.root;
	}

	@Override public final void onDestroyView() {
		// Undoes the registration made in onCreate directly on the local broadcast tables. The
		// receiver's records are taken out of the per-receiver map, flagged dead, and removed from
		// every per-action list they were added to.
		final LocalBroadcasts bm = LocalBroadcasts.getInstance(requireActivity());
		final ListReceiver receiver = greenifyReceiver;
		synchronized (bm.receivers) {
			final ArrayList<ReceiverRecord> filters = bm.receivers.remove(receiver);
			if (filters != null) {
				// Both loops here walk backwards so removing an index leaves the indices not yet
				// visited unchanged.
				for (int i = filters.size() - 1; i >= 0; i--) {
					final ReceiverRecord filter = filters.get(i);
					filter.dead = true;
					for (int j = 0; j < filter.filter.countActions(); j++) {
						final String action = filter.filter.getAction(j);
						final ArrayList<ReceiverRecord> receivers = bm.actions.get(action);
						if (receivers != null) {
							for (int k = receivers.size() - 1; k >= 0; k--) {
								final ReceiverRecord rec = receivers.get(k);
								if (rec.receiver == receiver) {
									rec.dead = true;
									receivers.remove(k);
								}
							}
							// An action with no receivers left is dropped from the table, matching
							// onCreate, which creates the list on first use.
							if (receivers.size() <= 0) bm.actions.remove(action);
						}
					}
				}
			}
		}
        // greenifyStore was built and loaded in onCreate and is closed here together with the
        // view.
        greenifyStore.close();

		called = true;
	}

	@Override public final boolean onOptionsItemSelected(final MenuItem item) {
        return handleMenuItem(item.getItemId());
	}

	@Override public final void onPause() {
		final Activity a = Objects.requireNonNull(getActivity());
		// In modal multi-choice mode the checked set belongs to the running action mode, so it is
		// left alone; otherwise the single selection and its detail sheet are cleared on pause.
		if (getListView().getChoiceMode() != AbsListView.CHOICE_MODE_MULTIPLE_MODAL) {
			getListView().clearChoices();
            binding.setDetail(null);
		}
		a.invalidateOptionsMenu();
		a.getContentResolver().unregisterContentObserver(appsObserver);
		// appWakeupReceiver is recreated on each resume, and nulling it after unregistering stops
		// a second pause from unregistering the same object. unregisterReceiver throws
		// IllegalArgumentException for a receiver that is not registered, and that is ignored.
		if (appWakeupReceiver != null) try {
			a.unregisterReceiver(appWakeupReceiver);
			appWakeupReceiver = null;
		} catch (IllegalArgumentException e) {/* Ignored */}
		// Both receivers are registered in onResume; the exception for one that is not registered
		// is swallowed here as well.
		try {
			a.unregisterReceiver(hibernationReceiver);
			a.unregisterReceiver(packageReceiver);
		} catch (IllegalArgumentException e) {/* Ignore */}
		called = true;
	}


	@Override public final void onPrepareOptionsMenu(final Menu menu) {
		// Refresh is offered only while the list has entries.
		menu.findItem(R.id.action_refresh).setVisible(! adapter.isEmpty());
		// The remaining items are adjusted only while the host reports its options menu as open.
		if (((GreenifyActivity) requireActivity()).optionsMenuOpen) {
			final Context context = requireActivity();
			final MenuItem item = menu.findItem(R.id.action_reattach_global);
			// Global reattach is shown only when blocker mode is on and findRules(null) returns a
			// rule set, the same test handleMenuItem makes before showing its dialog.
			item.setVisible(wakeupController.rules.isModeEnabled() && wakeupController.rules.findRules(null) != null);

			// The component state is queried once. A null field means it has not been read yet;
			// after that the cached Boolean is reused.
			if (prescriptionsEnabled == null)
				prescriptionsEnabled = context.getPackageManager().getComponentEnabledSetting(new ComponentName(context, PrescriptionListActivity.class)) == PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
			menu.findItem(R.id.menu_prescriptions).setVisible(prescriptionsEnabled);

			final List<IntentFilter> detected_filters = new ArrayList<>(1);
			final List<ComponentName> preferred = new ArrayList<>(1);
			context.getPackageManager().getPreferredActivities(detected_filters, preferred, context.getPackageName());
		}
	}

	@Override public final void onResume() {
		called = true;
		final HostActivity a = Objects.requireNonNull(getActivity());

		final Intent intent = a.getIntent();
		// A GREENIFY intent is handled once and then cleared with setIntent(null) below, so a
		// later resume does not repeat it.
		if (intent != null && "com.rennotix.greenify.action.GREENIFY".equals(intent.getAction())) {
            final HostActivity activity = Objects.requireNonNull(getActivity());
            // The hash ties the intent to this activity instance. It is removed before the extras
            // are read so every remaining extra key is treated as a package URI.
            if (intent.getIntExtra("activity_hash", 0) == System.identityHashCode(activity)) {
                intent.removeExtra("activity_hash");
                final Bundle components = intent.getExtras();
                if (components != null) {
                    final Set<String> h_actions = components.keySet();
                    if (! h_actions.isEmpty()) {
                        boolean cleaner_related = false;
                        // confirmGreenify returns true only when it greenified a package at once;
                        // packages that needed a dialog return false here.
                        for (final String action : h_actions)
                            if (confirmGreenify(PackageUris.parsePackageUri(action)))
                                cleaner_related = true;
                        // The services are started once after the loop, and only if at least one
                        // package was added directly.
                        if (cleaner_related) {
                            CleanerService.ensureStarted(activity);
                            WakeupMonitor.toggleService(activity);
                        }
                    }
                }
            } else {
                // Otherwise a package: data URI names one app to act on, and the caller is
                // recorded.
                final Uri target = intent.getData();
                if (target != null && "package".equals(target.getScheme())) {
                    String source = null;
                    final ComponentName caller = activity.getCallingActivity();
                    // The caller is the calling activity's package when started for a result;
                    // otherwise it is the creator of a PendingIntent passed as the caller extra.
                    // It stays null if neither exists.
                    if (caller != null) source = caller.getPackageName(); else {
                        final PendingIntent callback = (PendingIntent) intent.getParcelableExtra("caller");
                        if (callback != null) source = callback.getCreatorPackage();
                    }
                    PackageUris.checkPackageScheme(target);
                    final String target_pkg = target.getSchemeSpecificPart();
					// The api_greenify event is sent only for intents that name an explicit
					// package.
					if (intent.getPackage() != null) {
						final EventBuilder event = new EventBuilder((EventLogger) LoggerProvider.get(), "api_greenify");
						event.put("item_id", target_pkg);
						event.put("source", source);
						event.send();
					}
                    // From that one source package the URIs are added to the store directly with
                    // mode argument 1 and no dialog; other callers get a confirmation dialog
                    // instead.
                    if ("com.rennotix.island".equals(source)) {
                        Iterable<Uri> gas = null;
						final String scheme = target.getScheme();
						if ("package".equals(scheme)) {
							final Uri ua = PackageUris.normalizePackageUri(target);
							if (ua != null) gas = Collections.singleton(ua);
						} else if ("packages".equals(scheme)) {
							final List list = Arrays.stream(target.getSchemeSpecificPart().split(","))
									.map(new PackageUriFunction(target, 1)).map(new StreamFunction(12)).collect(Collectors.toList());
							gas = list.contains(null) ? null : list;	// Reject the whole batch if any entry is invalid
						}
						if (gas == null) target.toString();
						else {
							gas.toString();
							final AppLabelLoader builder = new AppLabelLoader(getActivity());
							// One label loader serves every URI in the batch.
							for (final Uri g : gas) greenifyStore.add(g, builder.load(PackageUris.getPackageName(g)).toString(), 1);}
					} else {
						// The lookup goes through the profile-aware helper. If the app is not
						// found, no dialog is shown and the intent is still cleared.
						final PackageItemInfo app = IslandHelper.getApplicationInfo(activity, target, 0);
						if (app != null) {
							final DialogBuilder dialog = DialogFactory.createWithText(activity, getResources().getText(R.string.dialog_title_confirmation),
									getString(R.string.dialog_greenify_confirmation_message, app.loadLabel(activity.getPackageManager())));
							dialog.setCancelButton();
							dialog.setOkButton(new GreenifyConfirmListener(this, target, 0));
							dialog.show();
						}
					}
                }
            }
            a.setIntent(null);
        }

		// A fresh receiver is created on each resume; onPause unregisters it and nulls the field.
		appWakeupReceiver = new ListReceiver(this, 0);
		a.registerReceiver(appWakeupReceiver, new IntentFilter("com.rennotix.greenify.action.APP_WAKEUP"));

		// Package broadcasts carry a package: data URI, and a filter with a data scheme only
		// matches intents that have data, so these actions get a filter of their own.
		final IntentFilter pkg_filter = new IntentFilter(Intent.ACTION_PACKAGE_RESTARTED);
		pkg_filter.addAction(Intent.ACTION_PACKAGE_ADDED);
		pkg_filter.addAction(Intent.ACTION_PACKAGE_FULLY_REMOVED);
		pkg_filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
		pkg_filter.addDataScheme("package");
		a.registerReceiver(packageReceiver, pkg_filter);
		// The hibernation and power actions carry no data, so packageReceiver is registered a
		// second time with this scheme-less filter.
		final IntentFilter hibernation_filter = new IntentFilter("com.rennotix.greenify.HIBERNATION_CHANGED");
		// Power connect and disconnect and power-save whitelist changes are watched only when the
		// app is not installed as privileged.
		if (! PackageInfoHelper.isPrivileged(getContext().getApplicationInfo())) {
			hibernation_filter.addAction(Intent.ACTION_POWER_CONNECTED);
			hibernation_filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
			hibernation_filter.addAction("android.os.action.POWER_SAVE_WHITELIST_CHANGED");
		}
		a.registerReceiver(packageReceiver, hibernation_filter);
		a.registerReceiver(hibernationReceiver, new IntentFilter("CUTOFF_STATE_CHANGED"));

		// Passing true also delivers changes to URIs below the provider's content URI.
		a.getContentResolver().registerContentObserver(GreenifiedAppsProvider.CONTENT_URI, true, appsObserver);

		// The tracker and the cleaner flag are refreshed before refreshList, which hands them to
		// reloadApps.
		hibernationManager = new AppStateTracker(a);
		cleanerRunning = CleanerService.isEnabled(a);
		refreshList();

		final boolean welcomed = prefs.isMarked("welcomed");
        // The cleaner service must stay alive during the app session. If it was stopped or restarted by the system, alert user.
        if (greenifyStore.getCount() != 0 && !welcomed) {
            // HashSet.add returns false once the key is present, so the check runs at most once
            // per OncePrompts set. It also needs a view to anchor a snackbar and an enabled
            // cleaner.
            if (fragmentView != null && ((HashSet) OncePrompts.of(a).shown).add("survival_check") && CleanerService.isEnabled(a)) {
                int survival;
                // The labeled block gives each outcome a survival code and leaves early: 1 when
                // the component is disabled, 5 without an ActivityManager, 4 when not running, 3
                // when a restart is pending, 2 when running.
                check: {
                    if (! ComponentStates.isEnabled(a, CleanerService.class)) { survival = 1; break check; }
                    final ActivityManager am = (ActivityManager) a.getSystemService(Context.ACTIVITY_SERVICE);
                    if (am == null) { survival = 5; break check; }
                    final int uid = android.os.Process.myUid();
                    final String pkg = a.getPackageName();
                    ActivityManager.RunningServiceInfo cleaner = null;
                    // Only a started CleanerService of this uid and package counts; bound-only
                    // instances and other classes are ignored.
                    for (final ActivityManager.RunningServiceInfo info : am.getRunningServices(Integer.MAX_VALUE))
                        if (info.uid == uid && pkg.equals(info.service.getPackageName())
                                && CleanerService.class.getName().equals(info.service.getClassName()) && info.started) {
                            cleaner = info;
                            break;
                        }
                    if (cleaner == null) {
                        new EventBuilder((EventLogger) LoggerProvider.get(), "cleaner_stopped").send();
                        survival = 4;
                    } else if (cleaner.restarting != 0L) {
                        // A nonzero restarting time means a restart is scheduled; the crash count
                        // and the seconds left until it are logged.
                        final EventLogger analytics = (EventLogger) LoggerProvider.get();
                        final EventBuilder event = StringUtils.newBinding(analytics, analytics, "cleaner_restart");
                        event.putLong(cleaner.crashCount, "crash_count");
                        event.putLong((cleaner.restarting - System.currentTimeMillis()) / 1000L, "remaining_time");
                        event.send();
                        survival = 3;
                    } else {
                        // Inactivity is measured on the uptime clock, the same base as
                        // lastActivityTime. Past 1805000 ms a cleaner_inactive event is logged
                        // with the duration in seconds, but the code stays 2.
                        final long inactive = SystemClock.uptimeMillis() - cleaner.lastActivityTime;
                        if (inactive > 1805000L) {
                            final EventLogger analytics = (EventLogger) LoggerProvider.get();
                            final EventBuilder event = StringUtils.newBinding(analytics, analytics, "cleaner_inactive");
                            event.putLong(inactive / 1000L, "duration");
                            event.send();
                        }
                        survival = 2;
                    }
                }
                // Helpers.ordinalOf turns the code into a verdict. Verdict 2 shows a restarting
                // snackbar and verdict 3 a snackbar with a troubleshoot action; each first
                // dismisses the earlier snackbar of its kind and starts the cleaner again. Other
                // verdicts show nothing.
                final int verdict = Helpers.ordinalOf(survival);
                if (verdict == 2) {
                    if (restartSnackbar != null) restartSnackbar.dispatchDismiss(3);
                    final AppSnackbar snk = Snackbars.make(fragmentView, R.string.toast_auto_hibernation_restarting);
                    snk.duration = 0;
                    restartSnackbar = snk;
                    restartSnackbar.show();
                    CleanerService.ensureStarted(a);
                } else if (verdict == 3) {
                    if (oosSnackbar != null) oosSnackbar.dispatchDismiss(3);
                    final View view = fragmentView;
                    oosSnackbar = Snackbars.make(view, R.string.toast_auto_hibernation_oos,
                            new SnackbarAction(R.string.toast_action_troubleshoot, new ActivityAction(a, 1)));
                    oosSnackbar.show();
                    // Taps on the snackbar body are handled apart from its action button.
                    oosSnackbar.view.setOnClickListener(new ListClickListener(this, 2));
                    CleanerService.ensureStarted(a);
                }
            }
        }

        // Usage-stats access is requested only when apps are listed. A non-privileged install
        // checks in the background through a weak reference, so the pending task does not keep a
        // finished fragment alive. A privileged install shows the snackbar at once.
        if (! listAdapter.isEmpty() && AppStateTracker.needsUsageStatsPermission(a)) {
            if (! PackageInfoHelper.isPrivileged(a.getApplicationInfo())) {
                final UsageStatsCallback callback = new UsageStatsCallback(this, 0);
                final WeakReference<AppListFragment> reference = new WeakReference<>(this);
                AsyncTask.execute(new ChainedTask(8, new WeakCallback(reference, 6), callback));
            } else AppStateTracker.showUsageStatsSnackbar(this);
        }

		WakeupMonitor.toggleService(a);

		((GreenifyActivity) a).workHandler.post(new ListTask(this, 0));
		final GreenifyApplication application = (GreenifyApplication) a.getApplication();
		if (SystemClock.elapsedRealtime() - application.launchTime < 2000L) {
			synchronized ((EventLogger) LoggerProvider.get()) {}
		}
	}

	@Override public final void onViewCreated(final View view) {
		// ensureList must run first so getListView returns the real list and not its detached
		// fallback.
		ensureList();
		getListView().setAreHeadersSticky(false);
		fab = (FloatingActionButton) view.findViewById(R.id.fab);

		swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
		// Pull-to-refresh is routed through ListRefresher.
		swipeRefresh.setOnRefreshListener(new ListRefresher(this));
	}

	/**
	 * Cleans up after each removed URI. If anything was removed, it then schedules follow-up work,
	 * stops the cleaner when the store is empty, and offers a restart dialog.
	 */
	public final void onPackagesRemoved(final Collection<Uri> gas) {
		final HostActivity a = getActivity(); if (a == null) return;
		boolean com = false; boolean unknown_finish = false;
		for (final Uri target : gas) {
			// A URI is processed only if the store held it and it has no fragment. A URI with a
			// fragment is still removed from the store but gets no other cleanup. Duplicates are
			// handled once, because the second remove returns false.
			if (! greenifyStore.remove(target) || ! PackageUris.hasNoFragment(target)) continue;
			PackageUris.checkPackageScheme(target);
			final String pkg = target.getSchemeSpecificPart();
			// com records whether any removed package needs a restart, which decides the dialog at
			// the end.
			if (HibernationPolicy.needsRestart(a, pkg)) com = true;
			if (wakeupController.rules.isModeEnabled())
				wakeupController.removeCutOff(target, (CutoffPolicy) wakeupController.lazyPolicy.get());
			// The tracker's stored hibernation state for the package is dropped along with the
			// entry.
			hibernationManager.store.edit().remove(pkg).apply();
			final EventBuilder event = new EventBuilder((EventLogger) LoggerProvider.get(), "action_degreenify");
			event.put("item_id", pkg);
			event.put("batch", "true");
			event.send();
			unknown_finish = true;
		}

		// When nothing was removed, no task, backup, service stop or dialog follows.
		if (! unknown_finish) return;

		// Removing a batch of packages posts ActivityTask once after 1200 ms and marks backup data
		// changed once for the whole batch.
		getListView().postDelayed(new ActivityTask(a, 0), 1200);
		BackupManager.dataChanged(a.getPackageName());

		// Once the last entry is gone, the cleaner service is stopped.
		if (greenifyStore.getCount() <= 0)
			a.stopService(new Intent(a, CleanerService.class));

		if (! com) return;
		// Showing a dialog after the activity's window is gone throws BadTokenException; that is
		// logged instead of crashing.
		try { final DialogBuilder dialog = DialogFactory.create(a, R.string.dialog_degreenified_title, R.string.dialog_degreenified_message);
			  dialog.setNegativeButton(R.string.dialog_button_later_by_oneself, null);
			  dialog.show();
		} catch (final WindowManager.BadTokenException e) { ((EventLogger) LoggerProvider.get()).logException("Error showing dialog", e); }
	}

	/**
	 * ensureList throws IllegalStateException when the content view is not ready. While attached,
	 * a new detached list is returned so callers can still query it; it has no adapter and no
	 * checked items. After detaching, the exception is rethrown.
	 */
	public final StickyListHeadersListView getListView() {
		try {
			ensureList();
			return (StickyListHeadersListView) listView;
		} catch (final IllegalStateException e) {
			final HostActivity activity = getActivity();
			if (activity == null) throw e;
			return new StickyListHeadersListView(activity, null);
		}
	}

	/**
	 * Reads the single-choice checked position. INVALID_POSITION means nothing is checked, and a
	 * position at or past the adapter count is treated the same way.
	 */
	public final AppEntry getSelectedItem() {
		final AbsListView lv = getListView(); if (lv == null) return null;
		final int pos = lv.getCheckedItemPosition();
		if (pos == AdapterView.INVALID_POSITION || pos >= adapter.getCount())
			return null;
		return adapter.getItem(pos);
	}

	@Override public final FragmentCallbacks getActivityCallbacks() { return callbacks; }

	/**
	 * Runs the pre-checks for one package URI. Returns true only if doGreenify ran and succeeded
	 * right away; each warning dialog returns false and leaves its button listener to finish the
	 * work later.
	 */
	public final boolean confirmGreenify(final Uri packageUri) {
		final HostActivity a = getActivity(); if (a == null) return false;
		final String pkg = PackageUris.getPackageName(packageUri);
		// The app's own package is always refused.
		if (a.getPackageName().equals(pkg)) return false;
		final PackageManager pm = a.getPackageManager();
		ApplicationInfo app;
		try {
			// GET_UNINSTALLED_PACKAGES also finds packages whose data was kept after uninstall. If
			// nothing is found, the request is dropped without a message.
			app = pm.getApplicationInfo(pkg, PackageManager.GET_UNINSTALLED_PACKAGES);
		} catch (final PackageManager.NameNotFoundException e) { return false; }
		CharSequence label;
		try {
			// A label that fails to load falls back to the package name.
			label = app.loadLabel(a.getPackageManager());
		} catch (final RuntimeException e) { label = app.packageName; }
		if (greenifyStore.contains(packageUri)) {
			Toast.makeText(a, getString(R.string.toast_already_greenified, label), Toast.LENGTH_LONG).show();
			return false;
		}
		// System apps get a non-cancelable warning whose insist button continues through
		// ClickHandler. The rejection is logged whatever the user picks.
		if ((app.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
			final DialogBuilder dialog = DialogFactory.create(a, R.string.dialog_warning_title, R.string.dialog_ingreenifiable_message_for_system_app);
			dialog.setNegativeButton(R.string.dialog_button_cancel, null);
			dialog.setPositiveButton(R.string.dialog_button_insist, new ClickHandler(this, a, packageUri, app, label, 0));
			dialog.params.cancelable = false;
			dialog.show();
			final EventBuilder event = new EventBuilder((EventLogger) LoggerProvider.get(), "greenify_reject");
			event.put("item_id", pkg);
			event.put("item_category", "SystemApp");
			event.send();
			return false;
		}
		// The home-app check applies only to URIs without a fragment, comparing against the
		// activity that resolves for ACTION_MAIN with CATEGORY_HOME.
		if (PackageUris.hasNoFragment(packageUri)) {
			final Intent intent_home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
			final ComponentName home = intent_home.resolveActivity(pm);
			if (home != null && pkg.equals(home.getPackageName())) {
				final DialogBuilder dialog = DialogFactory.create(a, R.string.dialog_warning_title, R.string.dialog_warning_for_greenifying_launcher);
				dialog.setPositiveButton(R.string.dialog_button_continue, new DialogActionListener(this, packageUri, app, label, 1));
				dialog.setNegativeButton(R.string.dialog_button_cancel, null);
				dialog.show();
				final EventBuilder event = new EventBuilder((EventLogger) LoggerProvider.get(), "greenify_reject");
				event.put("item_id", pkg);
				event.send();
				return false;
			}
		}
		return doGreenify(packageUri, app, label);
	}

	/**
	 * Adds the package to the store after final checks. The store check is repeated because dialog
	 * listeners reach this method later, when the package may already have been added.
	 */
	public final boolean doGreenify(final Uri packageUri, final ApplicationInfo app, final CharSequence label) {
		final Context context = getActivity(); if (context == null) return false;
		if (greenifyStore.contains(packageUri)) {
			Toast.makeText(context, getString(R.string.toast_already_greenified, label), Toast.LENGTH_LONG).show();
			return false;
		}
		// canHibernate has three results. Null means a setting must be enabled first, FALSE means
		// the app cannot be hibernated, and only TRUE continues.
		final Boolean hibernatable = AppHibernator.canHibernate(context, app);
		if (hibernatable != Boolean.TRUE) {
			Toast.makeText(context,
					hibernatable == null ? getString(R.string.toast_enable_settings_greenify_system_apps)
							             : getString(R.string.toast_app_ingreenifiable, label), Toast.LENGTH_LONG).show();
			return false;
		}

		try {
			// The mode argument here is 0, unlike the 1 used by the direct intent path in
			// onResume.
			greenifyStore.add(packageUri, label.toString(), 0);
		} catch (final RuntimeException e) {
			Toast.makeText(context, getString(R.string.toast_failed_to_greenify, label), Toast.LENGTH_LONG).show();
			final EventLogger analytics = (EventLogger) LoggerProvider.get();
			final EventBuilder event = StringUtils.newBinding(analytics, analytics, "greenify_failure");
			event.put("item_id", PackageUris.getPackageName(packageUri));
			event.send();
			return false;
		}

		final EventBuilder event = new EventBuilder((EventLogger) LoggerProvider.get(), "greenify_done");
		PackageUris.checkPackageScheme(packageUri);
		event.put("item_id", packageUri.getSchemeSpecificPart());
		event.send();
		BackupManager.dataChanged(context.getPackageName());

		// While the wakeup monitor runs, dismissTask is pushed back to 300 ms after the latest
		// call. Removing it first makes a burst of adds lead to a single run.
		if (WakeupMonitor.getStatus(context).isActive() && ComponentStates.isEnabled(context, WakeupMonitor.class)) {
			wakeupController.handler.removeCallbacks(wakeupController.dismissTask);
			wakeupController.handler.postDelayed(wakeupController.dismissTask, 300);
		}
        return true;
	}

    /**
     * Records the position, restarts the two-second clearSelectionTask, shows the detail and hides
     * the button. resume is passed to showDetail to force the state to load.
     */
    public final void selectItem(final HostActivity activity, final StickyListHeadersListView lv, final int position, final boolean resume) {
        selectedPosition = position;
        lv.removeCallbacks(clearSelectionTask);
        lv.postDelayed(clearSelectionTask, 2000);
        showDetail(adapter.getItem(position), resume);
        fab.hide(true);

        activity.invalidateOptionsMenu();
    }

	/**
	 * Dispatches menu and button ids. Returns true for every handled id, even when the selected
	 * item or the rules are missing, and false for unknown ids or when detached.
	 */
	public final boolean handleMenuItem(final int id) {
		final HostActivity a = getActivity(); if (a == null) return false;

		final boolean hibernation, reattach_wakeup = id == R.id.action_reattach_global;
		// Removal runs the store cleanup first, then takes the entry out of the adapter directly
		// without a full reload, and clears the selection and the detail.
		if ((hibernation = id == R.id.action_degreenify)) {
			final AppEntry item = getSelectedItem();
			if (item == null) return true;
			final EventLogger analytics = (EventLogger) LoggerProvider.get();
			final EventBuilder event = StringUtils.newBinding(analytics, analytics, "action_degreenify");
			event.put("item_id", PackageUris.getPackageName(item.uri));
			event.send();
			onPackagesRemoved(Collections.singletonList(item.uri));
			adapter.remove(item);
			getListView().clearChoices();
            binding.setDetail(null);
			a.invalidateOptionsMenu();
			return true;
		}
		if (id == R.id.action_hibernate) {
			final String[] targetArray = {};
			startActivity(GreenifyShortcut.buildIntent(a, new ArrayList<>(Arrays.stream(targetArray)
					.map(new StreamFunction(15)).collect(Collectors.toList()))));
			return true;
		} else if (reattach_wakeup) {
			// Lists the components of all global rules in a dialog. The listener gets the same
			// map, so a tapped value can be traced back to its key.
			final CutoffManager controller = wakeupController;
			final BlockerRules rules = controller.rules;
			if (rules.isModeEnabled()) {
				final Rules all = rules.findRules(null);
				if (all != null) {
					final EventLogger analytics = (EventLogger) LoggerProvider.get();
					final EventBuilder event = StringUtils.newBinding(analytics, analytics, "action_reattach_broad");
					// For example, 2 service rules and 5 broadcast rules log num_rules as 7.
					event.putLong(all.services.size() + all.broadcasts.size(), "num_rules");
					event.send();
					final Map cmpt2pkg = rules.parseRules(null);
					final HostActivity activity = controller.context;
					final DialogBuilder dialog = DialogFactory.create(activity, R.string.dialog_reattach_title, 0);
					dialog.setCancelButton();
					final ArrayAdapter cmpt_adapter = new ArrayAdapter<>(activity, R.layout.dialog_list_item,
							new ArrayList(cmpt2pkg.values()));
					final DialogItemListener listener = new DialogItemListener(3, controller, cmpt2pkg);
					final DialogParams params = dialog.params;
					params.adapter = cmpt_adapter;
					params.itemClickListener = listener;
					dialog.show();
				}
			}
			return true;
		} else if (id == R.id.action_refresh) {
			refreshList();
			return true;
		} else if (id == R.id.action_add) {
			// The transaction is built by hand. The analyzer fragment is added over
			// android.R.id.content and put on the back stack under the name "analyzer", so Back
			// returns to this list.
			final android.app.FragmentManager manager = requireActivity().getFragments();
			final FragmentTransactionRecord transaction = new FragmentTransactionRecord(manager);
			transaction.transition = 4097;	// Fragment open transition
			if (!transaction.allowAddToBackStack) {
				throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
			}
			transaction.addToBackStack = true;
			transaction.name = "analyzer";
			transaction.add(android.R.id.content, new AppAnalyzerFragment(), null);
			transaction.commitInternal(false);
			return true;
		} else if (id == R.id.menu_create_shortcut) {
			// The chooser shows only this package's create-shortcut activities; the result comes
			// back in onActivityResult under REQUEST_CREATE_SHORTCUT.
			startActivityForResult(Intent.createChooser(new Intent(Intent.ACTION_CREATE_SHORTCUT).setPackage(a.getPackageName()), null), REQUEST_CREATE_SHORTCUT);
			return true;
		} else if (id == R.id.menu_reset_gesture) {
			// Clears this package's default-activity choices so the system asks again.
			a.getPackageManager().clearPackagePreferredActivities(a.getPackageName());
			Toast.makeText(a, R.string.toast_gesture_reset, Toast.LENGTH_SHORT).show();
			return true;
		} else if (id == R.id.menu_prescriptions) {
			startActivity(new Intent(a, PrescriptionListActivity.class));
			return true;
		} else if (id == R.id.menu_settings) {
			startActivity(new Intent(a, GreenifySettings.class));
			return true;
		} else if (id == R.id.menu_troubleshooting) {
			new EventBuilder((EventLogger) LoggerProvider.get(), "action_troubleshoot").send();
			GreenifySettings.startForGroup(getActivity(), SettingsGroup.Null);
			return true;
		} else if (id == R.id.menu_about) {
			a.startActivity(new Intent(a, AboutDialog.class).putExtra("xml", R.xml.about));
			return true;
		} else if (id == R.id.menu_test) {
			final HostActivity activity = getActivity();
			getSelectedItem();
			// Companion device associations are read only on API 33 and higher.
			if (Build.VERSION.SDK_INT >= 33) {
				final CompanionDeviceManager cdm = activity.getSystemService(CompanionDeviceManager.class);
				if (cdm == null) {
					Toast.makeText(activity, "CompanionDeviceManager is not supported", Toast.LENGTH_LONG).show();
				} else {
					// Post a tracking notification with a "Stop" action for each existing association
					for (final AssociationInfo info : CompanionApi.getMyAssociations(cdm)) {
						final String mac = String.valueOf(CompanionApi.getMacAddress(info));
						// Each association gets its own "mac" data URI. PendingIntents that differ
						// in data are distinct, so each Stop action targets its own device even
						// though the request code is always 0.
						final PendingIntent stop = PendingIntent.getService(activity, 0,
								new Intent(Intent.ACTION_DELETE, Uri.fromParts("mac", mac, null))
										.setClass(activity, DeviceTrackingService.class), PendingIntent.FLAG_IMMUTABLE);
						final Notification.Builder builder = new Notification.Builder(activity, (String) null)
								.setSmallIcon(R.drawable.ic_stat_greenify).setOngoing(true)
								.setGroup("Greenify.BtAware").setContentTitle("Tracking: " + CompanionApi.getDisplayName(info));
						final String mac_upper = mac.toUpperCase(Locale.ROOT);
						// The notification is tagged by the address string, so posting again for
						// the same device replaces the earlier one.
						Notifications.TRACKING.post(activity, mac, builder.setContentText(mac_upper)
								.addAction(new Notification.Action.Builder(null, "Stop", stop).build()));
					}
					// After the notifications are posted, a new association request with default
					// settings is started.
					cdm.associate(new AssociationRequest.Builder().build(), new AssociationCallback(activity, cdm), null);
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * The current icon id is kept as a tag under R.id.fab; passing the same id again skips
	 * setImageResource.
	 */
	public final void setFabIcon(final int icon_res_id) {
		final Object tag = fab.getTag(R.id.fab);
		if (tag instanceof Integer && ((int) tag) == icon_res_id) return;
		fab.setImageResource(icon_res_id);
		fab.setTag(R.id.fab, icon_res_id);
	}

	/** Parses a {@link Notification.Builder} from JSON and posts it. */
	public final void postNotificationFromJson(final HostActivity activity, final String json) {
		// Empty JSON posts nothing. The tag is the JSON's hash, so identical JSON is posted under
		// the same tag.
		if (json.isEmpty()) return;
		final String tag = String.valueOf(json.hashCode());
		final HostActivity context = getActivity();
		final NotificationBuilderAdapter builder_adapter = new NotificationBuilderAdapter(context);
		final CharSequenceAdapter text_adapter = new CharSequenceAdapter(3);
		final PendingIntentAdapter intent_adapter = new PendingIntentAdapter(context);
		final JsonBuilder json_builder = new JsonBuilder();
		// Adapters for the builder, its text and its PendingIntents are registered before the
		// mapper is assembled.
		json_builder.registerTypeAdapter(Notification.Builder.class, builder_adapter);
		json_builder.registerTypeAdapter(CharSequence.class, text_adapter);
		json_builder.registerTypeAdapter(PendingIntent.class, intent_adapter);
		final ArrayList factories = json_builder.factories;
		final ArrayList hierarchy_factories = json_builder.hierarchyFactories;
		// The mapper's factory list holds the registered factories in reverse order, then the
		// hierarchy factories in reverse order, then the date factories, so the most recently
		// registered factory comes first.
		final ArrayList all_factories = new ArrayList<>(factories.size() + hierarchy_factories.size() + 3);
		all_factories.addAll(factories);
		Collections.reverse(all_factories);
		final ArrayList hierarchy = new ArrayList<>(hierarchy_factories);
		Collections.reverse(hierarchy);
		all_factories.addAll(hierarchy);
		final boolean sql_supported = SqlDateTypes.SUPPORTED;
		final DefaultDateKind date_kind = DateKind.DEFAULT;
		final int date_style = json_builder.dateStyle;
		// Date adapters are added only when neither style field equals 2; the timestamp and SQL
		// date adapters are added only when those types are supported.
		if (date_style != 2) {
			final int time_style = json_builder.timeStyle;
			if (time_style != 2) {
				final DateTypeAdapter date_adapter = new DateTypeAdapter(date_kind, date_style, time_style);
				final SingleTypeFactory date_factory = new SingleTypeFactory(Date.class, date_adapter, 0);
				SingleTypeFactory timestamp_factory;
				SingleTypeFactory sql_date_factory;
				if (sql_supported) {
					final DateKind timestamp = SqlDateTypes.TIMESTAMP;
					final DateTypeAdapter timestamp_adapter = new DateTypeAdapter(timestamp, date_style, time_style);
					timestamp_factory = new SingleTypeFactory(timestamp.type, timestamp_adapter, 0);
					final DateKind sql_date = SqlDateTypes.DATE;
					final DateTypeAdapter sql_date_adapter = new DateTypeAdapter(sql_date, date_style, time_style);
					sql_date_factory = new SingleTypeFactory(sql_date.type, sql_date_adapter, 0);
				} else {
					timestamp_factory = null;
					sql_date_factory = null;
				}
				all_factories.add(date_factory);
				if (sql_supported) {
					all_factories.add(timestamp_factory);
					all_factories.add(sql_date_factory);
				}
			}
		}
		final FieldNaming naming = json_builder.fieldNaming;
		final HashMap creators = new HashMap<>(json_builder.instanceCreators);
		final int long_policy = json_builder.longPolicy;
		new ArrayList<>(factories);
		new ArrayList<>(hierarchy_factories);
		final ObjectNumberStrategy object_strategy = json_builder.objectNumberStrategy;
		final NumberStrategy number_strategy = json_builder.numberStrategy;
		final ArrayList filters = new ArrayList<>(json_builder.reflectionFilters);
		final FieldExcluder excluder = json_builder.excluder;
		final boolean serialize_nulls = json_builder.serializeNulls;
		// The JSON is read as a Notification.Builder through the registered adapters and posted on
		// the general channel.
		final Object parsed = new JsonMapper(excluder, naming, creators, serialize_nulls, long_policy, all_factories,
				object_strategy, number_strategy, filters).fromJson(json, new TypeRef(Notification.Builder.class, 2));
		// Wrap primitive types before casting
		final Class type = Notification.Builder.class;
		Class wrapped = type;
		if (type == int.class) wrapped = Integer.class;
		else if (type == float.class) wrapped = Float.class;
		else if (type == byte.class) wrapped = Byte.class;
		else if (type == double.class) wrapped = Double.class;
		else if (type == long.class) wrapped = Long.class;
		else if (type == char.class) wrapped = Character.class;
		else if (type == boolean.class) wrapped = Boolean.class;
		else if (type == short.class) wrapped = Short.class;
		else if (type == void.class) wrapped = Void.class;
		Notifications.GENERAL.post(activity, tag, (Notification.Builder) wrapped.cast(parsed));
	}

    /**
     * Rebuilds the adapter from the store. Each usable entry becomes an AppEntry in a section,
     * with notes and an optional action attached, and the list is then replaced and sorted in one
     * step.
     */
    public final void reloadApps() {
        final Stopwatch perf = Stopwatch.createStarted();
        final HostActivity activity = getActivity(); if (activity == null) return;
        final HashMap<Uri, GreenifiedEntry> greenifiedList = greenifyStore.getAll();
        // With an empty store the adapter is cleared and the method ends before any pending
        // package is handled.
        if (greenifiedList.size() <= 0) {
            adapter.clear();
            activity.invalidateOptionsMenu();
            return;
        }
        // Change notification is off so clear, addAll and sort below don't each redraw; a single
        // notifyDataSetChanged follows them.
        adapter.setNotifyOnChange(false);
        final List<AppEntry> items = new ArrayList<>(greenifiedList.size());

        // Without READ_LOGS, ActivityTask type 1 runs in the background while the list is built.
        if (PermissionChecker.check(activity, "android.permission.READ_LOGS") != PackageManager.PERMISSION_GRANTED)
            AsyncTask.execute(new ActivityTask(activity, 1));

        // Hibernation states for all keys are fetched in one call and looked up by URI in the
        // loop.
        final Map states = AppStateTracker.addScheduledHibernateStates(activity, greenifiedList.keySet());

        boolean island = false;
        // island is true only when another profile exists and the freeze action for a package URI
        // resolves to an activity of the "android" package.
        if (IslandHelper.getOtherProfile(activity) != null) {
			final PackageManager pm = activity.getPackageManager();
			final List<ResolveInfo> activities = pm.queryIntentActivities(new Intent("com.rennotix.island.action.FREEZE").setData(Uri.fromParts("package", "x.y.z", null)), 0);
			island = activities.stream().anyMatch(i -> "android".equals(i.activityInfo.packageName));
		}

        final Stopwatch cost_app = Stopwatch.createStarted();

        // Per-user result cache, shared by all entries of the same user.
        final SparseArray<Boolean> user_qualified = new SparseArray<>();
        boolean has_delegated = false;
        // The factory bundles the context, the section headers and lazy lookups that the loop
        // reads for every entry.
        final AppItemFactory reclaimer = new AppItemFactory(activity, cleanerRunning, hibernationManager, wakeupController, new EntriesSupplier(activity, greenifiedList, 1));
        for (final GreenifiedEntry entry : greenifiedList.values()) {
            final Uri target = entry.uri;
            // Entries with a fragment are kept only when island holds; otherwise they are removed
            // from the store and skipped.
            if (! PackageUris.hasNoFragment(target) && ! island) {
                greenifyStore.remove(target);
                continue;
            }
            // has_delegated turns true at the first Delegated entry and stays true; it is tracked
            // only when island holds.
            if (island && ! has_delegated) has_delegated = entry.mode == HibernationMode.Delegated;
            final Context context = reclaimer.context;
            final ApplicationInfo app = IslandHelper.getApplicationInfo(context, target, PackageManager.GET_UNINSTALLED_PACKAGES);
            final AppEntry item;
            // Apps that are missing, not installed for the user or disabled produce no row but
            // stay in the store.
            if (app != null && (app.flags & ApplicationInfo.FLAG_INSTALLED) != 0 && app.enabled) {
                PackageUris.checkPackageScheme(target);
                final String pkg = target.getSchemeSpecificPart();
                final int uid = PackageUris.getUserId(target);
                // A fixed mode wins; Default resolves to Shallow or Normal from the
                // shallow-hibernation setting.
                final HibernationMode mode = entry.mode != HibernationMode.Default ? entry.mode     // Fixed mode
                        : AppHibernator.isShallowHibernationEnabled(context) ? HibernationMode.Shallow : HibernationMode.Normal;       // Default mode

                final boolean disqualified;
                // Frozen or exempt apps are disqualified. Apps of this user qualify. For another
                // user, the isUserActive result is cached per uid, so a user with ten entries is
                // queried once.
                if (Boolean.TRUE.equals(IslandHelper.getFrozenFlag(app)) || HibernationPolicy.isExempt(app)) disqualified = true;
                else {
                    boolean qualified;
                    if (uid == UserHandles.MY_USER_ID) qualified = true;
                    else {
                        final Boolean cached = user_qualified.get(uid);
                        if (cached != null) qualified = cached;
                        else user_qualified.put(uid, (qualified = IslandHelper.isUserActive(activity, UserHandles.of(uid))));
                    }
                    disqualified = ! qualified;
                }
                // gms_whitelisted applies only to qualified Shallow entries. It holds for exempt
                // apps; otherwise for power-whitelisted apps when the URI has no fragment, or for
                // apps in that uid's delegated set when it has one.
                final boolean gms_whitelisted = ! disqualified && mode == HibernationMode.Shallow
                        && (PackageUris.hasNoFragment(target) ? (HibernationPolicy.isExempt(app) || HibernationPolicy.isPowerWhitelisted(context, pkg))
                            : (HibernationPolicy.isExempt(app) || ((Set) ((SparseArray) reclaimer.delegatedPackages.get()).get(uid)).contains(pkg)));

                final AppState state = (AppState) states.get(target);
                final String label = entry.label;
                // A state is invalid when it carries an error or is stale.
                final boolean stateInvalid = state != null && (state.error != null || state.stale);
                final boolean verbose = reclaimer.verbose;
                final SectionHeader gms_group = reclaimer.gmsWhitelistedGroup;
                final SectionHeader disqualified_group = reclaimer.disqualifiedGroup;
                // The first matching branch picks the section, in this order: disqualified,
                // whitelisted, state-based, exempt from battery optimization, normal.
                if (disqualified) {
                    item = new AppEntry(disqualified_group, target, label);
                } else if (gms_whitelisted) {
                    item = new AppEntry(gms_group, target, label);
                } else if (state != null && (stateInvalid ? ! entry.isTracked()
                        : ! (state != AppStateTracker.foreground && state != AppStateTracker.postponed && entry.ignoreRunning))) {
                    // A valid state goes to the tracked group unless ignoreRunning is set and the
                    // state is neither foreground nor postponed. An invalid state goes to the
                    // abnormal group unless the entry is tracked. For example, a valid background
                    // state with ignoreRunning set falls through to the later branches.
                    item = new AppEntry(stateInvalid ? reclaimer.abnormalGroup : reclaimer.trackedGroup, target, label);
                    item.status = AppStateTracker.describeState(context, pkg, state, verbose);
                } else if (mode == HibernationMode.Shallow && ((PowerManager) reclaimer.powerManager.get()).isIgnoringBatteryOptimizations(pkg)) {
                    // Reached only in Shallow mode when no state branch matched.
                    item = new AppEntry(reclaimer.trackedGroup, target, label);
                    item.status = context.getString(R.string.app_state_power_whitelisted);
                } else {
                    item = new AppEntry(reclaimer.normalGroup, target, label);
                }
                item.hibernationState = state;

                // Ordinals 1 to 3 add a note naming the mode; any other ordinal adds none.
                switch (entry.mode.ordinal()) {
                    case 1: reclaimer.addNote(item, R.string.app_detail_hibernation_mode_island); break;
                    case 2: reclaimer.addNote(item, R.string.app_detail_hibernation_mode_normal); break;
                    case 3: reclaimer.addNote(item, R.string.app_detail_hibernation_mode_shallow); break;
                }

                // Wakeup state
                final SectionHeader group = item.section;
                // Wakeup records apply to every group but the whitelisted one, and to the
                // disqualified group only in verbose mode.
                if ((verbose || group != disqualified_group) && group != gms_group) {
                    final WakeRecord wakeup_state = reclaimer.hibernation.getWakeRecord(item.uri);
                    if (wakeup_state != null) {
                        final WakeupEvent wakeup = wakeup_state.detail;
                        item.wakeup = wakeup;
                        // Text is built only for modes other than Shallow and Delegated; for those
                        // modes the wakeup event is still stored on the item.
                        if (mode != HibernationMode.Shallow && mode != HibernationMode.Delegated) {
                            final long time = wakeup_state.time;
                            String text = "";
                            if (wakeup != null) {
                                try {
                                    final long elapsed = (System.currentTimeMillis() - time) / 1000L;
                                    final String elapsed_text;
                                    // Below 360000 seconds DateUtils formats the span; longer
                                    // spans are formatted as H:MM:SS by hand. For example, 400000
                                    // s gives 111 hours and 400 s left over, so "111:06:40".
                                    if (elapsed < 360000L) {
                                        elapsed_text = DateUtils.formatElapsedTime(null, elapsed);
                                    } else {
                                        final long hours = elapsed / 3600L;
                                        final long minutes = elapsed % 3600L / 60L;
                                        final long seconds = elapsed % 60L;
                                        elapsed_text = String.format((Locale) null, "%1$d:%2$02d:%3$02d", hours, minutes, seconds);
                                    }
                                    final Object description = WakeupDescriber.describe((HostActivity) context, wakeup, elapsed_text);
                                    final int res = description instanceof Integer ? (Integer) description : 0;
                                    // For the listed reasons, the message is formatted from the
                                    // resource id. For other reasons, a known caller uid other
                                    // than 1000 names the waking app; otherwise a string
                                    // description is used as it is, or the resource id is
                                    // formatted.
                                    if (res != R.string.app_state_hibernation_failed
                                            && res != R.string.app_state_woken_by_push_msg
                                            && res != R.string.app_state_woken_by_sync
                                            && res != R.string.app_state_woken_by_search
                                            && res != R.string.app_state_woken_by_widget
                                            && res != R.string.app_state_woken_by_backup) {
                                        final int caller_uid = wakeup.uid;
                                        if (caller_uid >= 0 && caller_uid != 1000) {	// Woken by another app (not system)
                                            text = context.getString(R.string.app_state_woken_by_app, elapsed_text,
                                                    WakeupDescriber.getCallerLabel((HostActivity) context, caller_uid));
                                        } else if (description instanceof String) {
                                            text = (String) description;
                                        } else {
                                            text = context.getString(res, elapsed_text);
                                        }
                                    } else {
                                        text = context.getString(res, elapsed_text);
                                    }
                                } catch (final PackageManager.NameNotFoundException ignored) {}
                            }
                            // A missing caller package leaves text empty, and empty text adds no
                            // note.
                            if (text.length() <= 0) text = null;
                            if (text != null) item.addNote(text);
                        }
                    }
                }

                // Wakeup paths
                final CutoffManager wakeup_mgr = reclaimer.wakeupController;
                final Set cut_off = wakeup_mgr.cutoffStore.getComponents(target);
                // For example, 2 cut-off components plus a rule set with 1 service and 3
                // broadcasts give 6 wakeup paths. Verbose mode lists every path; otherwise a
                // single count note appears when the total is above 0.
                int wakeup_paths = cut_off.size();
                final Rules rule_cmpt = wakeup_mgr.rules.findRules(pkg);
                if (rule_cmpt != null) {
                    wakeup_paths += rule_cmpt.services.size() + rule_cmpt.broadcasts.size();
                    if (verbose) {
                        // Exact service filters are marked "✂S " and the others "✂S * ".
                        for (final BlockerIntentFilter h_filter : rule_cmpt.services)
                            item.addNote((h_filter.exact ? "✂S " : "✂S * ") + Rules.describe(h_filter));
                        for (final Object b_filter : rule_cmpt.broadcasts)
                            item.addNote("✂B " + Rules.describe((BlockerIntentFilter) b_filter));
                    }
                }
                if (verbose)
                    for (final String line : (Set<String>) cut_off)
                        item.addNote("✂ " + new ComponentName(pkg, line).getShortClassName());
                else if (wakeup_paths > 0) item.addNote(context.getString(R.string.app_state_n_wakeup_paths_cutoff, wakeup_paths));

                // Actions
                final boolean limited = reclaimer.limited;
                // The background-free action is attached only when the row has no action yet and
                // is in neither the disqualified nor the whitelisted section. The factory must
                // also not be limited, the package must handle the limited-background request, and
                // the qualification check must pass.
                if (item.actionIcon == null && group != disqualified_group && group != gms_group
                        && ! limited
                        && context.getPackageManager().resolveActivity(new Intent("com.rennotix.greenify.intent.action.REQUEST_LIMITED_BACKGROUND").setPackage(pkg), PackageManager.MATCH_DEFAULT_ONLY) != null
                        && ((BackgroundFree.Qualification) reclaimer.backgroundFree.get()).isQualified(pkg)) {
                    final Drawable icon = context.getDrawable(R.drawable.ic_background_free_black_24px);
                    final ItemAction action = new ItemAction(3, reclaimer, pkg);
                    item.actionIcon = icon;
                    item.action = action;
                }

                if (entry.ignoreBackgroundFree && ! limited)
                    reclaimer.addNote(item, R.string.app_background_free_ignored);
                if (entry.ignoreRunning)
                    reclaimer.addNote(item, R.string.app_running_state_ignored);
				// The blocked foreground-service list is checked only for the current user.
				if (uid == UserHandles.MY_USER_ID
						&& ((List) reclaimer.blockedServices.get()).contains(pkg)) {
					reclaimer.addNote(item, R.string.app_foreground_service_blocked);
				}
            } else item = null;
            if (item != null) items.add(item);
        }
        cost_app.stop();
        cost_app.elapsed(TimeUnit.MICROSECONDS);

        // The collected rows replace the old ones and are ordered by AppItemComparator before the
        // single notify.
        adapter.clear();
        adapter.addAll(items);
        adapter.sort(new AppItemComparator(0));
        adapter.notifyDataSetChanged();
        activity.invalidateOptionsMenu();
        perf.stop();
        perf.elapsed(TimeUnit.MICROSECONDS);

        // The permission prompt appears only when a Delegated entry was seen, checks are enabled,
        // the permission is missing and the "island-permission" marker is not yet set; the
        // snackbar's callbacks set that marker.
        if (has_delegated && IslandHelper.checksEnabled && PermissionChecker.check(activity, "com.rennotix.island.permission.FREEZE_PACKAGE") != PackageManager.PERMISSION_GRANTED) {
            final OnceTracker once = OncePrompts.of(activity);
            final OnceMarker marker = new OnceMarker(once, "island-permission");
            if (! ((HashSet) once.shown).contains("island-permission")) {
                final View view = fragmentView;
                if (view != null) {
                    Snackbars.make(view, R.string.prompt_island_permission_required, new SnackbarHandler(9),
                            new RunnableWrapper(new TaskRunnable(marker, 10), 15),
                            new SnackbarAction(R.string.action_grant, new GrantClickListener(activity, 4))).show();
                }
            }
        }

        // pendingPackageUri from onCreate is handled once here. If a row matches, it is checked,
        // selected with its detail forced to load, and scrolled to. Otherwise an app that can be
        // found is offered for greenifying. The field is cleared either way.
        if (pendingPackageUri != null) {
            final int count = adapter.getCount();
            int position = 0;
            // The loop leaves position equal to count only when no row matched, which the check
            // below relies on.
            while (position < count) {
                final AppEntry candidate = adapter.getItem(position);
                if (candidate == null || ! candidate.uri.equals(pendingPackageUri)) {
                    position++;
                    continue;
                }
                final StickyListHeadersListView lv = getListView();
                lv.setItemChecked(position, true);
                selectItem(activity, lv, position, true);
                lv.post(new SelectionScroller(lv, position, 1));
                break;
            }
            if (position == count) {	// Not greenified yet, ask to greenify it.
                final PackageItemInfo info = IslandHelper.getApplicationInfo(activity, pendingPackageUri, PackageManager.GET_UNINSTALLED_PACKAGES);
                if (info != null) {
                    final Uri uri = pendingPackageUri;
                    final DialogBuilder dialog = DialogFactory.createWithText(activity, getResources().getText(R.string.dialog_title_confirmation),
                            getString(R.string.dialog_greenify_confirmation_message, info.loadLabel(activity.getPackageManager())));
                    dialog.setCancelButton();
                    dialog.setOkButton(new GreenifyConfirmListener(this, uri, 1));
                    dialog.show();
                }
            }
            pendingPackageUri = null;
        }
	}

	/**
	 * Builds a new detail model on every call, with this fragment as the menu fallback. State is
	 * loaded only if consumed is true or the bottom sheet is already expanded. A null item clears
	 * the detail.
	 */
	public final void showDetail(final AppEntry item, final boolean consumed) {
		final Activity a = getActivity(); if (a == null) return;
		if (item != null) {
			final AppViewModel detail = new AppViewModel(a.getApplication(), item, wakeupController, this);
			binding.setDetail(detail);
			final View sheetView = binding.includedBinding.root;
			if (consumed || BottomSheetBehavior.from(sheetView).state == BottomSheetBehavior.STATE_EXPANDED)
				detail.reloadState();
		} else binding.setDetail(null);
	}

	/**
	 * Resets the title, reloads synchronously while the refresh spinner shows, then reconciles the
	 * selection and the button.
	 */
	public final void refreshList() {
		final Activity activity = getActivity(); if (activity == null) return;

		final SupportActionBar action_bar = ((BaseActivity) activity).getSupportActionBar();
		if (action_bar != null) {	// Reset the action bar title
			final String title = action_bar.context.getString(R.string.app_name);
			final ToolbarState decor = action_bar.decorToolbar;
			decor.titleSet = true;
			decor.title = title;
			// The toolbar title and the pane title are updated only when the title display option
			// is set; the stored title is kept either way.
			if ((decor.displayOptions & ActionBar.DISPLAY_SHOW_TITLE) != 0) {
				final Toolbar toolbar = decor.toolbar;
				toolbar.setTitle(title);
				if (decor.titleSet) ViewCompatHelper.setPaneTitle(toolbar.getRootView(), title);
			}
			action_bar.setNavigationMode(0);
		}

		// The selection is read before the reload because the rebuilt adapter can hold a different
		// app at the same checked position.
		final AppEntry previous_selection = getSelectedItem();
		swipeRefresh.setRefreshing(true);
		try {
			reloadApps();
		} finally {
			swipeRefresh.setRefreshing(false);
		}
		activity.invalidateOptionsMenu();

		if (previous_selection != null) {
			final AppEntry new_selection = getSelectedItem();
			// The same app, or no app, at that position refreshes the detail if one is shown, and
			// null clears it. A different app there clears the choice and the detail.
			if (new_selection == null || new_selection.uri.equals(previous_selection.uri)) {
				if (binding.detail != null)
					showDetail(new_selection, false);
			} else {
				getListView().clearChoices();
				binding.setDetail(null);
			}
		}
		// With rows, the button hibernates and is hidden while a detail is shown; with no rows, it
		// opens the add screen and is shown.
		if (getListView().getCount() > 0) {
			setFabIcon(R.drawable.ic_action_hibernate);
			fab.setContentDescription(getString(R.string.action_hibernate));
			fab.setOnClickListener(new ListClickListener(this, 0));
			if (binding.detail == null) fab.show(true);
			else fab.hide(true);
		} else {
			setFabIcon(R.drawable.ic_action_add);
			fab.setContentDescription(getString(R.string.action_add));
            fab.setOnClickListener(new ListClickListener(this, 1));
            fab.show(true);
		}

		// ListTask type 3 runs 1200 ms after each refresh.
		getListView().postDelayed(new ListTask(this, 3), 1200);
	}

    /**
     * Tapping the selected row deselects it: the pending clear is cancelled, selectedPosition goes
     * back to -1 and the button returns. Tapping any other row selects it.
     */
    @Override public final void onItemClick(final AdapterView parent, final View view, final int position, final long id) {
        final HostActivity activity = getActivity();
        if (activity == null || activity.isDestroyed()) return;
        final StickyListHeadersListView lv = getListView();
        if (position == selectedPosition) { // Tapping the selected item again deselects it.
            lv.setItemChecked(position, false);
            lv.removeCallbacks(clearSelectionTask);
            selectedPosition = -1;
            binding.setDetail(null);
            fab.show(true);
            activity.invalidateOptionsMenu();
            return;
        }
        selectItem(activity, lv, position, false);
    }

    @Override public final void onStart() {
		called = true;
		// A new adapter is created on every start and replaces the one from the previous start.
		this.adapter = new AppListAdapter(requireActivity(), new ListRefresher(this));
		setListAdapter(adapter);
        final StickyListHeadersListView lv = getListView();
        lv.setOnItemClickListener(this);
        lv.setLongClickable(true);
        lv.setOnItemLongClickListener(new ItemLongClickListener(this, lv));
        lv.setMultiChoiceModeListener(new AppSelectionCallback(this, lv));
	}

	@Override public final void onActivityResult(final int request, final int result, final Intent extras) {
		// Canceled results and results without data are ignored.
		if (result != Activity.RESULT_OK || extras == null) return;
		if (request == REQUEST_CREATE_SHORTCUT) {
			// The returned shortcut intent is rebroadcast as the launcher's install-shortcut
			// action.
			extras.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
			final Context context = Objects.requireNonNull(getActivity());
			Toast.makeText(context, R.string.toast_shortcut_created, Toast.LENGTH_LONG).show();
			context.sendBroadcast(extras);
		}
	}

	/**
	 * Sets up the store, the cutoff controller and the local receiver, and reads a package to
	 * select from the launch intent.
	 */
	@Override public final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Enable the options menu
		if (! hasOptionsMenu) {
			// Turns on the options menu, invalidating it at once if the fragment is already added
			// and visible.
			hasOptionsMenu = true;
			if (isAdded() && ! isHidden()) host.activity.invalidateOptionsMenu();
		}

		final HostActivity a = Objects.requireNonNull(getActivity());

		prefs = new PreferenceStore(a, 0);

		// The store is loaded before it is shared with CutoffManager.
		final GreenifiedAppStore store = new GreenifiedAppStore(a);
		store.load();
		greenifyStore = store;
		wakeupController = new CutoffManager(a, callbacks, greenifyStore);

		// Register background Greenify action receiver
		final LocalBroadcasts bm = LocalBroadcasts.getInstance(a);
		// Adds greenifyReceiver to the local broadcast tables for the GREENIFY action;
		// onDestroyView removes these same records.
		final ListReceiver receiver = greenifyReceiver;
		final IntentFilter filter = new IntentFilter("com.rennotix.greenify.action.GREENIFY");
		synchronized (bm.receivers) {
			final ReceiverRecord entry = new ReceiverRecord(filter, receiver);
			ArrayList<ReceiverRecord> filters = bm.receivers.get(receiver);
			if (filters == null) {
				filters = new ArrayList<>(1);
				bm.receivers.put(receiver, filters);
			}
			filters.add(entry);
			for (int i = 0; i < filter.countActions(); i++) {
				final String action = filter.getAction(i);
				ArrayList<ReceiverRecord> receivers = bm.actions.get(action);
				if (receivers == null) {
					receivers = new ArrayList<>(1);
					bm.actions.put(action, receivers);
				}
				receivers.add(entry);
			}
		}

		final Intent intent = a.getIntent();
		if (intent != null) {
			final String pkg_name = intent.getStringExtra(Intent.EXTRA_PACKAGE_NAME);
			if (pkg_name != null) {
				final UserHandle user = (UserHandle) intent.getParcelableExtra(Intent.EXTRA_USER);
				// A missing user extra means the current user. The URI is handled by the next
				// reloadApps.
				pendingPackageUri = PackageUris.buildPackageUriForUser(pkg_name, user == null ? UserHandles.MY_USER_HANDLE : user);
			}
		}
	}

	/**
	 * Both snackbar fields keep the last one shown, so a new one can dismiss its predecessor
	 * first.
	 */
	public AppSnackbar oosSnackbar;
	public SwipeRefreshLayout swipeRefresh;
	public FloatingActionButton fab;
	/**
	 * Set in onCreate and cleared once reloadApps has handled it.
	 */
	public Uri pendingPackageUri;
	public AppListBinding binding;
	public GreenifiedAppStore greenifyStore;
	public AppListAdapter adapter;
	public PreferenceStore prefs;
	public boolean cleanerRunning;
	/**
	 * Null until onPrepareOptionsMenu first reads the component state.
	 */
	public Boolean prescriptionsEnabled;
	public AppStateTracker hibernationManager;
	public CutoffManager wakeupController;
	/**
	 * Non-null only between registration in onResume and unregistration in onPause.
	 */
	public ListReceiver appWakeupReceiver;
	public AppSnackbar restartSnackbar;
	/**
	 * A single shared instance, so removeCallbacks can cancel the clear posted by selectItem.
	 */
	public final ListTask clearSelectionTask = new ListTask(this, 2);
	public final ListReceiver packageReceiver = new ListReceiver(this, 1);
	public final ListReceiver hibernationReceiver = new ListReceiver(this, 2);
	public final ChangeObserver appsObserver = new ChangeObserver(this, new Handler(Looper.getMainLooper()));
	public final FragmentCallbacks callbacks = new FragmentCallbacks(this);
	/**
	 * -1 means no row is selected by a tap.
	 */
	public int selectedPosition = -1;
	public final ListReceiver greenifyReceiver = new ListReceiver(this, 3);

	/**
	 * Request code for the shortcut chooser, matched in onActivityResult.
	 */
	private static final int REQUEST_CREATE_SHORTCUT = 2;

}
