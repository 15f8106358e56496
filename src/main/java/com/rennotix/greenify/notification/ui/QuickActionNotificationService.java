/*
 * Runs as a service that handles HIBERNATE, UPDATE, TIMEOUT and POSTPONE intents and keeps three
 * notification groups current: active apps, apps pending hibernation, and postponed apps with a
 * countdown. onCreate must run before any intent is handled, since it creates the app store,
 * update scheduler, postpone-state holder and package listeners that later calls read. Postpone
 * state lives in a preferences store keyed by package URI plus an in-memory cache, and POSTPONE
 * and removeState change both together with the postponed notification. refreshNotifications
 * compares the newly computed sets with activeState and mPendingState and reposts a group only
 * when its set changed. Taps on notifications return here through PendingIntents built by the
 * static helpers.
 */
package com.rennotix.greenify.notification.ui;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.LauncherApps;
import android.net.Uri;
import android.os.SystemClock;
import android.util.ArraySet;

import com.rennotix.android.content.IntentFilters;
import com.rennotix.greenify.GreenifyApplication;
import com.rennotix.greenify.GreenifyShortcut;
import com.rennotix.greenify.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import unnamed.ActionConsumer;
import unnamed.AppState;
import unnamed.AppStateTracker;
import unnamed.DispatchRunnable;
import unnamed.FeatureFilter;
import unnamed.GreenifiedAppStore;
import unnamed.GuardianService;
import unnamed.Notifications;
import unnamed.PackageChangeCallback;
import unnamed.PackageChecker;
import unnamed.PackageInfoHelper;
import unnamed.PackageListener;
import unnamed.PackageUris;
import unnamed.PermissionChecker;
import unnamed.PreferenceKeys;
import unnamed.ProfileStateCache;
import unnamed.Prefs;
import unnamed.ScreenOffReceiver;
import unnamed.SharedHelper;
import unnamed.ShortcutFilter;
import unnamed.StateMap;
import unnamed.TaskRunnable;
import unnamed.TypeRef;
import unnamed.UpdateScheduler;

import static android.app.AlarmManager.ELAPSED_REALTIME;
import static android.app.PendingIntent.FLAG_IMMUTABLE;
import static android.app.PendingIntent.FLAG_ONE_SHOT;
import static android.app.PendingIntent.FLAG_UPDATE_CURRENT;

/**
 * Manages notifications of:
 *
 *   1. App state: Show active apps in grouped notifications, with one-touch support of hibernation.
 *   2. Pending apps: Show apps pending hibernation in grouped notifications.
 *   3. Postponed apps: Post a notification with countdown, with one-touch support of "postpone" and "manual hibernation".
 */
public class QuickActionNotificationService extends GuardianService {

	public static final int RESERVED;

	static {
		RESERVED = 0;
	}

	/**
	 * Multiplied by a duration in minutes; for 5 minutes that gives 300,000 ms.
	 */
	private static final long TIMEOUT_ONE_MINUTE = 60 * 1000L;

	// App state notification
	public SharedHelper mLauncherCallbacks;
	public UpdateScheduler mUpdateScheduler;
	public GreenifiedAppStore mStateTracker;
	public final PackageListener mPackageListener = new PackageListener(this);
	public final ScreenOffReceiver mAppChangeReceiver = new ScreenOffReceiver(this, 7);
	/**
	 * Last posted pending and active sets, kept so refreshNotifications can skip reposting an
	 * unchanged group.
	 */
	public final ArraySet mPendingState = new ArraySet();
	public final ArraySet activeState = new ArraySet();

	// Hibernation postponement
	public TypeRef postponeStates;

	public static Intent createIntent(final Context context, final String action) {
		// The explicit component sends the intent to this service only; the action picks the case
		// in onHandleIntent.
		return new Intent(action).setComponent(new ComponentName(context, QuickActionNotificationService.class));
	}

	public static PendingIntent createHibernatePendingIntent(final Context context, final Set<Uri> apps) {
		final ArrayList<Uri> paks = new ArrayList<>(apps);
		// The list's hash code is the request code, so different app sets usually get separate
		// PendingIntents, while an equal list reuses one and FLAG_UPDATE_CURRENT replaces its
		// extras.
		return PendingIntent.getService(context, paks.hashCode(),
				createIntent(context, "HIBERNATE").putParcelableArrayListExtra("packages", paks),
				FLAG_UPDATE_CURRENT | FLAG_IMMUTABLE);
	}


	public static PendingIntent createPostponePendingIntent(final Context context, final Uri scoped_package, final long hibernating_since, final int duration) {
		// The request code is the duration, which keeps the 5 and 30 minute actions apart; the
		// data URI also differs per app, so intents for different apps never replace each other.
		return PendingIntent.getService(context, duration,
				createIntent(context, "POSTPONE").setData(scoped_package)
						.putExtra("elapsed", hibernating_since).putExtra("duration", duration),
				FLAG_ONE_SHOT | FLAG_UPDATE_CURRENT | FLAG_IMMUTABLE);
	}

	@Override public final void onHandleIntent(final Intent intent) {
		// A null intent or action has nothing to dispatch on and is ignored.
		if (intent == null || intent.getAction() == null) return;
		final Uri package_scoped = intent.getData();
		switch (intent.getAction()) {

		/* Actions for both App State notification and postponed notification */

		case "HIBERNATE": {
			// A data URI comes from a single app's action; the summary's content intent carries
			// the "packages" list instead.
			final List<Uri> pending_apps = package_scoped != null ? Collections.singletonList(package_scoped)
					: intent.getParcelableArrayListExtra("packages");
			if (pending_apps == null) break;

			// Remove postpone state and notification of each app.
			for (final Uri postpone_key : pending_apps) {
				// Clears each app's postpone record and cancels its postponed notification before
				// hibernation starts.
				removeState(postpone_key);
			}

			// Trigger batch hibernation activity.
			startActivity(GreenifyShortcut.buildIntent(this, pending_apps));
			// Check service status, follow up later if not ready.
			if (PackageChecker.isRestricted(this)) {
				final Runnable epic = new TaskRunnable(this, 18);
				GreenifyApplication.handler.removeCallbacks(epic);
				// If the service is restricted, the status check runs again after 1000 ms.
				GreenifyApplication.handler.postDelayed(epic, 1000);
			}
			break;
		}

		/* Actions for App State notification */

		case "UPDATE": {
			refreshNotifications();
			break;
		}

		/* Actions for postponed notification */

		case "TIMEOUT": {
			if (package_scoped == null) break;
			// Sent by the alarm set in POSTPONE; once the record is gone, the refresh can list the
			// app as active again.
			removeState(package_scoped);		// Remove postpone state
			refreshNotifications();
			break;
		}
		case "POSTPONE": {
			if (package_scoped == null) break;
			long hibernating_since = intent.getLongExtra("elapsed", 0);
			// A missing elapsed extra reads as 0 and starts the countdown now. Later postpones
			// pass the previous deadline, so they extend from it: at 1,000,000 ms with 5 minutes
			// the deadline is 1,300,000, and choosing 30 then gives 1,300,000 + 1,800,000 =
			// 3,100,000.
			if (hibernating_since == 0) hibernating_since = SystemClock.elapsedRealtime();	// First time
			// Defaults to 5 minutes when the extra is missing.
			final int postpone_duration = intent.getIntExtra("duration", 5);	// in minutes
			Objects.toString(package_scoped);
			final AlarmManager am = getSystemService(AlarmManager.class);
			if (am != null) {
				final long postpone_until = hibernating_since + TIMEOUT_ONE_MINUTE * postpone_duration;
				// Request code 0 plus the app's data URI gives one TIMEOUT PendingIntent per app,
				// so postponing again replaces that app's earlier alarm.
				am.setExact(ELAPSED_REALTIME, postpone_until, PendingIntent.getService(this, 0,
						createIntent(this, "TIMEOUT").setData(package_scoped), FLAG_UPDATE_CURRENT | FLAG_IMMUTABLE));

				// Record postpone state
				final TypeRef states = postponeStates;
				final SharedPreferences.Editor editor = ((Prefs) states.store).edit();
				// The full URI string becomes the key and the bare package-name key is dropped,
				// leaving one form for the checks in refreshNotifications.
				editor.putString(package_scoped.toString(), "");
				if (PackageUris.isCurrentUser(package_scoped)) {
					PackageUris.checkPackageScheme(package_scoped);
					editor.remove(package_scoped.getSchemeSpecificPart());
				}
				editor.apply();
				// The cache is updated to match the store. Below, the elapsed-realtime deadline
				// becomes wall-clock time for the chronometer: deadline minus elapsed now plus
				// current time.
				final Long reset = 0L;
				((StateMap) states.cache).put(package_scoped, reset);

				// Countdown notification
				final Notification.Builder notification = buildNotification(this, "Postponed", "c", Notification.PRIORITY_LOW)
						.setUsesChronometer(true).setChronometerCountDown(true)
						.setWhen(postpone_until - SystemClock.elapsedRealtime() + System.currentTimeMillis())
						.setSubText(getText(R.string.notif_header_more_actions))
						.setContentTitle(labelFor(package_scoped))
						.setContentText(getText(R.string.notif_title_app_postponed));
				// postpone_until is passed on as the start, so choosing these actions extends from
				// the current deadline as traced above.
				notification.addAction(0, getString(R.string.notif_action_postpone_longer, 5),
						createPostponePendingIntent(this, package_scoped, postpone_until, 5));
				notification.addAction(0, getString(R.string.notif_action_postpone_longer, 30),
						createPostponePendingIntent(this, package_scoped, postpone_until, 30));
				notification.addAction(0, getText(R.string.notif_action_hibernate_selected),
						PendingIntent.getService(this, 0, createIntent(this, "HIBERNATE")
								.setData(package_scoped), FLAG_UPDATE_CURRENT | FLAG_IMMUTABLE));
				// The tag comes from the package URI, so each app has one postponed notification;
				// postponing again replaces it, and removeState cancels it with the same tag.
				Notifications.POSTPONED.post(this, PackageUris.toTag(package_scoped), notification);
				refreshNotifications();
			}
			refreshNotifications();
			break;
		}

		default:
		}

	}

	public final Notification.Builder buildNotification(final Context context, final String group, final String sort_key, final int priority) {
		// Ongoing notifications cannot be swiped away. The sort keys "a", "b" and "c" order the
		// active, pending and postponed groups.
		return new Notification.Builder(context).setSmallIcon(R.drawable.ic_stat_greenify).setColor(getColor(R.color.green))
				.setOngoing(true).setPriority(priority).setGroup(group).setSortKey(sort_key).setShowWhen(false);
	}

	public final String labelFor(final Uri package_scoped) {
		final CharSequence label = new PackageInfoHelper(this).getAppLabel(PackageUris.toPackage(package_scoped));
		// Apps outside the current user are marked with " *".
		return PackageUris.isCurrentUser(package_scoped) ? label.toString() : label + " *";
	}

	/**
	 * Undoes what POSTPONE records, removing both key forms from the store along with the cache
	 * entry and the notification.
	 */
	public final void removeState(final Uri package_scoped) {
		// Remove postpone state
		final TypeRef states = postponeStates;
		final SharedPreferences.Editor editor = ((Prefs) states.store).edit();
		editor.remove(package_scoped.toString());
		if (PackageUris.isCurrentUser(package_scoped)) {
			PackageUris.checkPackageScheme(package_scoped);
			editor.remove(package_scoped.getSchemeSpecificPart());
		}
		editor.apply();
		((StateMap) states.cache).remove(package_scoped);
		final String tag = PackageUris.toTag(package_scoped);
		Notifications.POSTPONED.cancel(this, tag);
	}

	public final void refreshNotifications() {
		final HashSet<Uri> greenified = new HashSet<>(mStateTracker.getAll().keySet());
		final HashSet<Uri> pending_apps = new HashSet<>(greenified);
		// pending_apps starts as a copy of every greenified app; it is passed to
		// filterHibernatable here and narrowed further below.
		final Map<Uri, AppState> app_group = AppStateTracker.filterHibernatable(this, mStateTracker, pending_apps, false);
		// Active apps
		if (app_group.isEmpty()) {
			Notifications.ACTIVE.cancelAll(this);
			activeState.clear();
		} else {
			final Set<AppState> active_states = app_group.values().stream().filter(new FeatureFilter(17)).collect(Collectors.toSet());
			final ArraySet active_set = activeState;
			// Equal sizes plus containsAll mean the sets are equal, and nothing is reposted; any
			// difference rebuilds the whole group.
			if (active_set.size() != active_states.size() || !active_set.containsAll(active_states)) {
				active_set.clear();
				active_set.addAll(active_states);
				Notifications.ACTIVE.cancelAll(this);
				final boolean is_geek_mode = PreferenceKeys.GeekExtras.isEnabled(this);
				for (final Map.Entry<Uri, AppState> app : app_group.entrySet()) {
					final Uri key = app.getKey();
					final Prefs prefs = (Prefs) postponeStates.store;
					// Apps recorded as postponed are left out, under either key form, so they do
					// not show twice.
					if (prefs.contains(key.toString())) continue;		// Postponed
					if (PackageUris.isCurrentUser(key)) {
						PackageUris.checkPackageScheme(key);
						if (prefs.contains(key.getSchemeSpecificPart())) continue;
					}
					final Notification.Builder notification = buildNotification(this, "Active", "a", Notification.PRIORITY_LOW)
							.setSubText(getString(R.string.notif_header_more_actions))
							.setContentTitle(labelFor(key));
					// checkPackageScheme runs before getSchemeSpecificPart is read as the package
					// name.
					PackageUris.checkPackageScheme(key);
					notification.setContentText(AppStateTracker.describeState(this, key.getSchemeSpecificPart(), app.getValue(), is_geek_mode))
							.addAction(0, getText(R.string.notif_action_hibernate_selected),
									PendingIntent.getService(this, 0, createIntent(this, "HIBERNATE")
											.setData(key), FLAG_UPDATE_CURRENT | FLAG_IMMUTABLE));
					Notifications.ACTIVE.post(this, PackageUris.toTag(key), notification);
				}
				// The summary's tap hibernates every key in app_group, including apps skipped
				// above as postponed.
				Notifications.ACTIVE.postSummary(this,
						buildNotification(this, "Active", "a", Notification.PRIORITY_LOW)
								.setGroupSummary(true).setSubText(getString(R.string.notif_header_click_to_hibernate))
								.setContentIntent(createHibernatePendingIntent(this, app_group.keySet()))
				);
			}
		}
		// Pending apps
		final ProfileStateCache pending_filter = new ProfileStateCache(this);
		pending_apps.removeIf(new ShortcutFilter(pending_filter, 3));
		// An empty result also clears mPendingState, so the next non-empty set always posts.
		if (pending_apps.size() <= 0) {
			Notifications.PENDING.cancelAll(this);
			mPendingState.clear();
			return;
		}

		final ArraySet pending_set = mPendingState;
		// An unchanged pending set keeps the notifications already posted.
		if (pending_set.size() == pending_apps.size() && pending_set.containsAll(pending_apps)) return;
		pending_set.clear();
		pending_set.addAll(pending_apps);
		final Notifications pending = Notifications.PENDING;
		pending.cancelAll(this);
		// Only the first five apps, in HashSet order, get their own notifications; the summary's
		// tap still covers all of them.
		pending_apps.stream().limit(5).forEach(new ActionConsumer(3, this, this));
		pending.postSummary(this, buildNotification(this, "Pending", "b", Notification.PRIORITY_MIN)
				.setGroupSummary(true).setSubText(getText(R.string.notif_header_click_to_hibernate))
				.setContentIntent(createHibernatePendingIntent(this, pending_apps)));
	}

	/**
	 * The objects created here are used by onHandleIntent and released in onDestroy.
	 */
	@Override public final void onCreate() {
		super.onCreate();
		final GreenifiedAppStore store = new GreenifiedAppStore(this);
		store.load();
		mStateTracker = store;
		mUpdateScheduler = new UpdateScheduler(this, PendingIntent.getService(this, 0,
				createIntent(this, "UPDATE"), FLAG_UPDATE_CURRENT | FLAG_IMMUTABLE));
		postponeStates = new TypeRef(this, 4);

		final SharedHelper callbacks = new SharedHelper(this, 15);
		mLauncherCallbacks = callbacks;
		final ArrayList listeners = (ArrayList) callbacks.secondary;
		listeners.add(mPackageListener);
		// The launcher callback is shared across listeners, so only the first one added registers
		// it.
		if (listeners.size() == 1)		// Register the shared launcher callback for the first listener
			((LauncherApps) ((Context) callbacks.primary).getSystemService("launcherapps"))
					.registerCallback((PackageChangeCallback) callbacks.tertiary);

		final IntentFilter filter = new IntentFilters.FluentIntentFilter();
		filter.addAction(Intent.ACTION_PACKAGE_RESTARTED);
		// Package broadcasts carry a package: data URI, and the filter matches them only with this
		// scheme.
		filter.addDataScheme("package");
		PermissionChecker.registerReceiver(this, mAppChangeReceiver, filter);
	}

	/**
	 * Tears down what onCreate set up: the scheduler's receiver, alarm and runnable, the package
	 * receiver, and the launcher listener.
	 */
	@Override public final void onDestroy() {
		final UpdateScheduler scheduler = mUpdateScheduler;
		((Context) scheduler.context).getApplicationContext().unregisterReceiver((ScreenOffReceiver) scheduler.receiver);
		((Context) scheduler.context).getSystemService(AlarmManager.class).cancel((PendingIntent) scheduler.pendingIntent);
		GreenifyApplication.handler.removeCallbacks((DispatchRunnable) scheduler.runnable);
		unregisterReceiver(mAppChangeReceiver);
		// Only the pending group is cancelled here; active and postponed notifications stay
		// posted.
		Notifications.PENDING.cancelAll(this);

		final SharedHelper callbacks = mLauncherCallbacks;
		if (mPackageListener != null) {
			final ArrayList listeners = (ArrayList) callbacks.secondary;
			listeners.remove(mPackageListener);
			// The shared callback is unregistered once no listener remains.
			if (listeners.size() <= 0)		// Unregister the shared launcher callback after the last listener
				((LauncherApps) ((Context) callbacks.primary).getSystemService("launcherapps"))
						.unregisterCallback((PackageChangeCallback) callbacks.tertiary);
		}
		mStateTracker.close();
		super.onDestroy();
	}
}
