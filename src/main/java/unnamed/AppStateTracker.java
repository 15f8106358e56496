/*
 * Works out which apps in a set of app URIs may be hibernated now, and which should be held back
 * with a state that explains why. filterHibernatable prunes the caller's target set in place and
 * gets extra states from addScheduledHibernateStates. That builds on addPlayingMediaStates, which
 * builds on getAppStates. getAppStates picks one of three probes: running processes, per-package
 * importance, or running services plus usage events. Static fields are shared across calls: the
 * cached only-self-processes flag, the last usage-event timestamp, and the slowest query time.
 * Instances also store and read the last wake of each app in private preferences.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.admin.DevicePolicyManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.os.UserHandle;
import android.provider.Settings;
import android.util.SparseArray;
import android.view.View;

import com.rennotix.greenify.R;
import com.rennotix.greenify.api.BackgroundFree;
import com.rennotix.greenify.notification.NotificationListenerDelegate;
import com.rennotix.greenify.utils.ReflectionHandles;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;
import java.util.stream.Collectors;

public final class AppStateTracker {

	/**
	 * These four shared instances are compared by identity (==) elsewhere in this file, so a state
	 * must be this exact object to count as postponed, foreground, critical or foreground-service.
	 */
	public static final FixedAppState postponed = new FixedAppState(true);
	public static final FixedAppState foreground = new FixedAppState(true);
	public static final FixedAppState critical = new FixedAppState(true);
	public static final FixedAppState foregroundService = new FixedAppState(true);

	/**
	 * Removes targets from hibernating_targets in place when they have no stored record, are not
	 * installed or disabled, or fail the check for their hibernation mode. Returns the states that
	 * keep some targets from hibernating now. The caller's set is both input and output, and
	 * targets can be re-added to it in the second loop.
	 */
	public static Map<Uri, AppState> filterHibernatable(final Context context, final GreenifiedAppStore stateStore, final HashSet<Uri> hibernating_targets, final boolean show_autowake_marker) {
		final long time_start = System.nanoTime();
		final Map<Uri, GreenifiedEntry> all_app_records = stateStore.getAll();
		final boolean privileged;
		// Privileged means either the app info passes PackageInfoHelper.isPrivileged, or a device
		// owner check for a fixed package name succeeds; a missing DevicePolicyManager counts as
		// not privileged.
		if (! PackageInfoHelper.isPrivileged(context.getApplicationInfo())) {
			final DevicePolicyManager dpm = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
			privileged = dpm != null && dpm.isDeviceOwnerApp("com.example.sandbox");
		} else privileged = true;
		final boolean shallow_by_default = AppHibernator.isShallowHibernationEnabled(context);
		final PowerManager power = (PowerManager) Objects.requireNonNull(context.getSystemService(Context.POWER_SERVICE));
		// Built lazily, at most once per call, and only when a shallow-mode target in another user
		// is met with show_autowake_marker set.
		SparseArray shallow_hibernated = null;     // User ID -> packages in shallow hibernation
		for (final Iterator<Uri> I = hibernating_targets.iterator(); I.hasNext();) {
			final Uri uri = I.next();
			final GreenifiedEntry record = all_app_records.get(uri);
			if (record == null) {   // No record in store
				I.remove();
				continue;
			}
			final ApplicationInfo app = IslandHelper.getApplicationInfo(context, uri, PackageManager.MATCH_UNINSTALLED_PACKAGES);
			if (app == null || ! app.enabled) {     // Not installed or disabled
				I.remove();
				continue;
			}
			// A Default mode record follows the global shallow setting, so the ordinal checks
			// below only see the resolved mode.
			HibernationMode mode = record.mode;
			if (mode == HibernationMode.Default) mode = shallow_by_default ? HibernationMode.Shallow : HibernationMode.Normal;
			final int ordinal = mode.ordinal();
			final boolean eligible;
			// For this mode, a privileged caller keeps the target only when isHibernating returns
			// a non-null false. An unprivileged caller keeps none, and also invalidates the stored
			// record of targets outside the current user.
			if (ordinal == 1) {
				if (privileged) {
					final Boolean stopped = AppHibernator.isHibernating(app);
					eligible = stopped != null && ! stopped;
				} else {
					if (! PackageUris.isInCurrentUser(uri)) stateStore.invalidate(uri);
					eligible = false;
				}
			} else if (ordinal == 2) {
				// Any mode whose ordinal is not 1, 2 or 3 falls to the final else and stays
				// eligible.
				eligible = ! HibernationPolicy.isExempt(app);
			} else if (ordinal == 3) {
				// Targets that are exempt or already ignoring battery optimizations are dropped.
				// Current-user targets are then decided by the inactive flag, and other users by
				// the usage stats read below.
				PackageUris.checkPackageScheme(uri);
				final String pkg = uri.getSchemeSpecificPart();
				if (! HibernationPolicy.isExempt(app) && ! power.isIgnoringBatteryOptimizations(pkg)) {
					if (PackageUris.isInCurrentUser(uri)) {
						eligible = ! AppHibernator.isInactive(context, pkg);        // Package has special access
					} else if (show_autowake_marker) {
						if (shallow_hibernated == null) {
							shallow_hibernated = new SparseArray<>(2);
							// Seeds one empty set per distinct user among all targets, keyed by
							// UserHandle.hashCode, so readUsageStats can fill every user in one
							// pass.
							for (final UserHandle user : (List<UserHandle>) hibernating_targets.stream()
									.map(new FeatureInfoMapper(11)).distinct().collect(Collectors.toList()))
								shallow_hibernated.put(user.hashCode(), new CompactHashSet(0));
							try {
								AppHibernator.readUsageStats(shallow_hibernated);
							} catch (final Exception e) {
								// Only IOException is logged and tolerated; with it the sets stay
								// empty, so every other-user target in this mode counts as
								// eligible. Any other exception propagates out of
								// filterHibernatable.
								if (! (e instanceof IOException)) throw e;
								((EventLogger) LoggerProvider.get()).logException("Error detecting shallow hibernation state of apps.", e);
							}
						}
						eligible = ! ((Set) shallow_hibernated.get(PackageUris.getUserId(uri))).contains(pkg);
					} else eligible = false;
				} else eligible = false;
			} else eligible = true;
			if (!eligible) I.remove();
		}
		// Asks for states only for targets that survived the pruning above.
		final Map<Uri, AppState> f8e_targets = addScheduledHibernateStates(context, hibernating_targets);
		// Targets with a scheduled state are either moved back to the base list or replaced by the scheduled one
		if (! f8e_targets.isEmpty()) {
			for (final Iterator<Map.Entry<Uri, AppState>> I = f8e_targets.entrySet().iterator(); I.hasNext();) {
				final Map.Entry<Uri, AppState> entry = I.next();
				final Uri target = entry.getKey();
				final AppState state = entry.getValue();
				final GreenifiedEntry record = all_app_records.get(target);
				if (record == null) {    // No record in store
					I.remove();
					continue;
				}
				// Delegated records stay hibernatable unless the app is in the foreground or
				// postponed. Their scheduled state is discarded and the target goes back into the
				// base set.
				if (state != foreground && state != postponed && record.mode == HibernationMode.Delegated) {
					I.remove();
					hibernating_targets.add(target);
					continue;
				}
				// A state with a non-null cached flag describes a background app. It is dropped
				// from the returned map, and the target is removed from the base set as well
				// unless the record sets ignoreBackgroundFree.
				if (state.cached != null) {
					I.remove();
					if (! record.ignoreBackgroundFree) hibernating_targets.remove(target);
				} else hibernating_targets.remove(target);      // Remove target in the base list, and use the scheduled one instead
			}
		}
		// Whole-call time in milliseconds. maxQueryDuration only grows, and only when a call beats
		// both 100 ms and 1.5 times the current maximum (integer halves). Example: with a maximum
		// of 201, a call must exceed 100 + 201 = 301 ms.
		final long duration = TimeUnit.MILLISECONDS.convert(System.nanoTime() - time_start, TimeUnit.NANOSECONDS);
		if (duration > 100 && duration > maxQueryDuration / 2 + maxQueryDuration)
			maxQueryDuration = duration;
		return f8e_targets;
	}

	/**
	 * Marks targets found in the scheduled_hibernate preferences as postponed. This overwrites any
	 * media or working state already in the map from addPlayingMediaStates.
	 */
	public static Map<Uri, AppState> addScheduledHibernateStates(final Context context, final Set<Uri> hibernate_targets) {
		final Map<Uri, AppState> with_playing_media = addPlayingMediaStates(context, hibernate_targets);
		final SharedPreferences to_be_hibernated = context.getSharedPreferences("scheduled_hibernate", Context.MODE_PRIVATE);
		for (final Uri target : hibernate_targets) {
			// The full URI string is tried first. Only current-user targets fall back to the bare
			// package name as key, so other-user targets need their full URI key.
			if (! to_be_hibernated.contains(target.toString())) {         // The target can be package-only
				if (! PackageUris.isInCurrentUser(target)) continue;
				PackageUris.checkPackageScheme(target);
				if (! to_be_hibernated.contains(target.getSchemeSpecificPart())) continue;
			}
			// Treat this target as "postponed".
			with_playing_media.put(target, postponed);
		}
		return with_playing_media;
	}

	/**
	 * Starts from getAppStates with usage stats allowed, then adjusts by media session playback.
	 * Without notification listener access the sessions cannot be read, so the base states are
	 * returned unchanged.
	 */
	public static Map<Uri, AppState> addPlayingMediaStates(final Context context, final Collection<Uri> hibernating_targets) {
		final Map<Uri, AppState> with_working_and_playing = getAppStates(context, hibernating_targets, true);
		if (! NotificationListenerDelegate.isNotificationListenerEnabled(context))		// No notification access
			return with_working_and_playing;
		// A SecurityException from getActiveSessions is swallowed and the map is returned with
		// whatever changes were made before it.
		try {
			final List<MediaController> controllers = ((MediaSessionManager) Objects.requireNonNull(context.getSystemService(Context.MEDIA_SESSION_SERVICE))).getActiveSessions(new ComponentName(context, NotificationListenerDelegate.class));
			for (final MediaController controller : controllers) {
				final PlaybackState state = controller.getPlaybackState();
				if (state == null) continue;
				// The URI is built from the bare package name, so only sessions matching a target
				// URI in that form are considered.
				final Uri uri = PackageUris.buildPackageUri(controller.getPackageName());
				if (! hibernating_targets.contains(uri)) continue;
				// All the listed states count as active playback. Each gets a fresh working state
				// that carries the PlaybackState and replaces any earlier state for that target.
				switch (state.getState()) {
				case PlaybackState.STATE_PLAYING: case PlaybackState.STATE_BUFFERING:
				case PlaybackState.STATE_CONNECTING: case PlaybackState.STATE_FAST_FORWARDING: case PlaybackState.STATE_REWINDING:
				case PlaybackState.STATE_SKIPPING_TO_NEXT: case PlaybackState.STATE_SKIPPING_TO_PREVIOUS: case PlaybackState.STATE_SKIPPING_TO_QUEUE_ITEM:
					final AppState playing_media_state = new AppState(true);
					playing_media_state.playbackState = state;
					with_working_and_playing.put(uri, playing_media_state);
					break;
				// A paused or stopped session removes only a plain working state. Foreground,
				// critical and any state with sync, playback or client details are kept, and so is
				// a missing or non-working one.
				default:
					final AppState existing_state = with_working_and_playing.get(uri);
					if (existing_state == null || ! existing_state.working || existing_state == foreground
							|| existing_state == critical || existing_state.syncAuthority != null || existing_state.playbackState != null
							|| existing_state.clientPackage != null || existing_state.clientLabel != 0)		// Preserve important state
						continue;
					with_working_and_playing.remove(uri);       // Not playing, remove the otherwise normal "working" state.
				}
			}
		} catch (final SecurityException ignored) {}
		return with_working_and_playing;
	}

	/**
	 * Picks the first matching label in a fixed precedence: foreground, client label, client
	 * package, foreground service, postponed, critical, media, sync, working, then the background
	 * variants. Returns an empty string when nothing matches and cached is null.
	 */
	public static String describeState(final Context context, final String pkg, final AppState state, final boolean show_service) {
		final StringBuilder statbuf = new StringBuilder();
		if (state == foreground)
			statbuf.append(context.getString(R.string.app_state_foreground));
		else if (state.clientLabel != 0)
			statbuf.append(context.getString(R.string.app_state_component_in_use, context.getString(state.clientLabel)));
		else if (state.clientPackage != null) {
			// The waking package's label is looked up; if the package is not installed, a generic
			// unknown-waker string is used instead.
			final PackageManager pm = context.getPackageManager();
			CharSequence waker_label;
			try {
				waker_label = pm.getApplicationInfo(state.clientPackage, 0).loadLabel(pm);
			} catch (final PackageManager.NameNotFoundException e) {
				waker_label = context.getString(R.string.app_waker_unknown);
			}
			statbuf.append(context.getString(R.string.app_state_component_in_use, waker_label));
		} else if (state == foregroundService)
			statbuf.append(context.getString(R.string.app_state_foreground_service));
		else if (state == postponed)
			statbuf.append(context.getString(R.string.app_state_postponed));
		else if (state == critical)
			statbuf.append(context.getString(R.string.app_state_critical));
		else if (state.playbackState != null)
			statbuf.append(context.getString(R.string.app_state_playing_media));
		else if (state.syncAuthority != null)
			statbuf.append(context.getString(R.string.app_state_syncing));
		else if (state.working)
			statbuf.append(context.getString(R.string.app_state_working));
		else if (state.cached == null) return "";
		else statbuf.append(context.getString(
				state.enforced ? (state.cached ? R.string.app_state_background_free_enforced_cached : R.string.app_state_background_free_enforced)
					: (state.cached ? R.string.app_state_background_cached : R.string.app_state_background_free)));

		// Optionally adds the component's label in brackets. The component is resolved through
		// getProviderInfo.
		if (show_service && state.component != null) {
			final PackageManager pm = context.getPackageManager();
			CharSequence label = null;
			try {
				final ProviderInfo service = pm.getProviderInfo(state.component, 0);
				if (service.nonLocalizedLabel != null) label = service.nonLocalizedLabel;
				// A resource label wins over the plain label when it resolves, because it is read
				// after nonLocalizedLabel and overwrites it.
				if (service.labelRes != 0) {
					final CharSequence res_label = pm.getText(pkg, service.labelRes, service.applicationInfo);
					if (res_label != null) label = res_label;
				}
			} catch (final PackageManager.NameNotFoundException ignored) {}
			if (label == null) {
				final String class_name = state.component.getClassName();
				// Falls back to the simple class name, e.g. "com.a.b.SyncWorker" gives
				// "SyncWorker"; a name without dots is used whole.
				label = class_name.substring(class_name.lastIndexOf('.') + 1);
			}
			statbuf.append(": [").append(label).append("]");
		}
		return statbuf.toString();
	}

	/**
	 * Reports whether every visible running process shares this app's uid. Five or more processes
	 * are taken as proof of others without checking uids.
	 */
	public static boolean hasOnlySelfProcesses(final Context context) {
		final List<ActivityManager.RunningAppProcessInfo> processes = ((ActivityManager) Objects.requireNonNull(context.getSystemService(Context.ACTIVITY_SERVICE))).getRunningAppProcesses();
		if (processes == null) return true;	// Unexpected error, assume true for fail-safe.
		if (processes.size() >= 5) return false;
		final int my_uid = android.os.Process.myUid();
		for (final ActivityManager.RunningAppProcessInfo process : processes) {
			if (process.uid != my_uid) return false;    // Other processes beside mine
		}
		return true;
	}

	/**
	 * Computed once on the first getAppStates call and reused for the life of the process; null
	 * means not yet checked.
	 */
	public static Boolean onlySelfProcesses;

	/**
	 * Chooses a probe. If other processes are visible and usage stats are requested, it reads
	 * running processes, for all targets or just the filtered ones. Otherwise it reads per-target
	 * importance when the reflective call and usage access exist. Otherwise it uses running
	 * services plus usage events, and returns an empty map when there is no usage access.
	 */
	public static Map<Uri, AppState> getAppStates(final Context context, final Collection<Uri> targets, final boolean useUsageStats) {
		if (onlySelfProcesses == null) onlySelfProcesses = hasOnlySelfProcesses(context);
		if (useUsageStats && ! onlySelfProcesses) {
			if (PermissionChecker.check(context, "android.permission.INTERACT_ACROSS_USERS_FULL")
					== PackageManager.PERMISSION_GRANTED) {
				// Fetch running processes in one batch, no matter where they are from.
				return getStatesFromProcesses(context, targets);
			} else {	// No permission to query across users, query for different user ID's separately.
				// Without cross-user permission, the targets accepted by the filter are probed via
				// processes. The rest go through the recursive call with useUsageStats false, so
				// they skip this branch. If the filter accepts none, all targets fall through to
				// the importance path.
				final Map<Boolean, List<Uri>> partition = targets.stream()
						.collect(Collectors.partitioningBy(new FeatureFilter(6)));
				final List<Uri> others = partition.get(true);
				if (others != null && ! others.isEmpty()) {
					final Map<Uri, AppState> states = getAppStates(context, partition.get(false), false);
					states.putAll(getStatesFromProcesses(context, others));
					return states;
				}
			}
		}

		// Stays null unless both the reflective importance call is available and usage access is
		// granted. Since checkStates always returns a map, the usage-stats fallback below only
		// runs when this is null.
		final ActivityManager state_checker = ! ((StateCheck) ReflectionHandles.getUidImportance.value).isAvailable() || ! hasUsageStatsAccess(context) ? null
				: (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		final Map<Uri, AppState> states = state_checker != null ? checkStates(context, targets, state_checker) : null;
		if (states != null) return states;

		return hasUsageStatsAccess(context) ? getStatesFromUsageStats(context, targets) : new HashMap<>();   // Returns empty map for other cases
	}

	/**
	 * Maps each target's importance to a state. Foreground levels give the shared foreground
	 * instance, and service levels may be refined by binding labels. Low levels give protected,
	 * syncing or hibernatable background states, and targets matching no case get no entry.
	 */
	private static Map<Uri, AppState> checkStates(final Context context, final Collection<Uri> targets, final ActivityManager checker) {
		final Map<Uri, AppState> states = new HashMap<>();
		// Both suppliers are lazy, so providers and service bindings are only loaded if some
		// target reaches a branch that needs them.
		final Supplier pp = LazyValues.lazy(new ContextSupplier(context, 0));     // Providers
		final Supplier ms = LazyValues.lazy(new ContextSupplier(context, 1));     // Service states
		final BackgroundFree.Qualification hibernation = BackgroundFree.Qualification.getInstance(context);
		final ProtectedApps protection = new ProtectedApps(context);
		// Caches the per-package app id so a package seen under several users costs one
		// PackageManager lookup.
		final Map<String, Integer> uid_cache = new HashMap<>();
		for (final Uri target : targets) {
			final String pkg = PackageUris.getPackageName(target);
			final ActivityManager am = checker;
			final int state;
			// On SDK levels up to S_V2 importance is queried by uid, so the uid is rebuilt from
			// app id and user id. Later levels query by package name.
			if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
				PackageUris.checkPackageScheme(target);
				final String package_name = target.getSchemeSpecificPart();
				final int user_id = PackageUris.getUserId(target);
				int uid = -1;
				// A negative user id or unknown package leaves uid at -1, which is passed to the
				// importance call as is.
				if (user_id >= 0) {
					Integer app_id = uid_cache.get(package_name);
					if (app_id == null) {
						try {
							app_id = context.getPackageManager().getPackageUid(package_name,
									PackageManager.MATCH_UNINSTALLED_PACKAGES | PackageManager.MATCH_DISABLED_COMPONENTS) % 100000;
							uid_cache.put(package_name, app_id);
						} catch (final PackageManager.NameNotFoundException ignored) {}
					}
					// Example: app id 10123 and user id 10 give 10123 + 10 * 100000 = 1010123.
					if (app_id != null) uid = app_id % 100000 + user_id * 100000;
				}
				state = (Integer) ReflectionHandles.getUidImportance.newCall(uid).on(am);
			} else {
				PackageUris.checkPackageScheme(target);
				state = (Integer) ReflectionHandles.getPackageImportance.newCall(target.getSchemeSpecificPart()).on(am);
			}
			switch (state) {
			case ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND:
			case 150:
			case ActivityManager.RunningAppProcessInfo.IMPORTANCE_TOP_SLEEPING:
				states.put(target, foreground);
				continue;
			// Uses the first binding that resolves a label for a current-user target. Without one,
			// the shared foregroundService instance is used, so no per-target detail is kept.
			case ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND_SERVICE: {
				final BindingSettingsResolver service_states = (BindingSettingsResolver) ms.get();
				BindingLabel service_state = null;
				// The user check is inside the loop, so for other-user targets every binding is
				// skipped and service_state stays null.
				for (final Object record : service_states.bindings) {
					if (! PackageUris.isInCurrentUser(target)) continue;
					PackageUris.checkPackageScheme(target);
					service_state = service_states.resolveBinding(target.getSchemeSpecificPart(), (BindingEntry) record);
					if (service_state != null) break;
				}
				AppState service_result = null;
				if (service_state != null) {
					service_result = new AppState(true);
					service_result.clientLabel = service_state.label;
					service_result.serviceDetail = service_state.detail;
				}
				if (service_result == null) service_result = foregroundService;
				states.put(target, service_result);
				continue;
			}
			case 130:
			case 170:
				throw new IllegalStateException();
			// Only the binding entry at index 3 is tried for visible apps. Without a match, a
			// working state that records the raw importance is stored instead.
			case ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE: {
				final BindingSettingsResolver service_states = (BindingSettingsResolver) ms.get();
				final BindingLabel service_state;
				if (PackageUris.isInCurrentUser(target)) {
					PackageUris.checkPackageScheme(target);
					service_state = service_states.resolveBinding(target.getSchemeSpecificPart(), (BindingEntry) service_states.bindings.get(3));
				} else service_state = null;
				AppState service_result = null;
				if (service_state != null) {
					service_result = new AppState(true);
					service_result.clientLabel = service_state.label;
					service_result.serviceDetail = service_state.detail;
				}
				if (service_result == null) {
					service_result = new AppState(true);
					service_result.importance = state;
				}
				states.put(target, service_result);
				continue;
			}
			// Protected apps come first and are always enforced. Then current-user apps with a
			// matching provider are shown as syncing. Otherwise only levels above
			// IMPORTANCE_SERVICE that pass qualification get a background state.
			case ActivityManager.RunningAppProcessInfo.IMPORTANCE_PERCEPTIBLE:
			case ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE:
			case ActivityManager.RunningAppProcessInfo.IMPORTANCE_CANT_SAVE_STATE:
			case ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED:
			case ActivityManager.RunningAppProcessInfo.IMPORTANCE_EMPTY:
			case ActivityManager.RunningAppProcessInfo.IMPORTANCE_GONE:
				// cached is true for every level here except IMPORTANCE_GONE, which marks a
				// process that no longer runs.
				if (((List) protection.packages.get()).contains(target)) {
					final AppState entry = new AppState(false);
					entry.cached = state < ActivityManager.RunningAppProcessInfo.IMPORTANCE_GONE;
					entry.enforced = true;
					entry.importance = state;
					states.put(target, entry);
					continue;
				}
				if (PackageUris.isInCurrentUser(target)) {
					final List providers = (List) pp.get();
					if (!providers.isEmpty()) {
						final Optional provider = providers.stream().filter(new ProviderPredicate(0, pkg)).findAny();
						if (provider.isPresent()) {
							final AppState entry = new AppState(true);
							entry.syncAuthority = ((ProviderInfo) provider.get()).authority;
							states.put(target, entry);
							continue;
						}
					}
				}
				// PERCEPTIBLE and SERVICE levels that are neither protected nor syncing get no
				// entry at all.
				if (state > ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE && hibernation.isQualified(pkg)) {	// Ensure it's actually hibernatable
					final AppState entry = new AppState(false);
					entry.cached = state < ActivityManager.RunningAppProcessInfo.IMPORTANCE_GONE;
					entry.enforced = false;
					entry.importance = state;
					states.put(target, entry);
				}
				continue;
			// Importance values not listed above produce no state for the target.
			default:
				continue;
			}
		}
		return states;
	}

	/**
	 * Decided by the usage-stats app op for this uid. When the op is at its default, the
	 * PACKAGE_USAGE_STATS permission decides instead, and any other mode is treated as denied.
	 */
	public static boolean hasUsageStatsAccess(final Context context) {
		final AppOpsManager appops = (AppOpsManager) Objects.requireNonNull(context.getSystemService(Context.APP_OPS_SERVICE));
		int mode = appops.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(), context.getPackageName());
		if (mode == 3) {      // MODE_DEFAULT
			mode = PermissionChecker.check(context, Manifest.permission.PACKAGE_USAGE_STATS);
			return mode == PackageManager.PERMISSION_GRANTED;
		}
		return mode == 0;   // MODE_ALLOWED
	}

	/**
	 * Builds states from running services for targets accepted by the filter, then lets the last
	 * foreground event in recent usage events mark one package as foreground. Later steps
	 * overwrite earlier ones for the same package.
	 */
	private static Map<Uri, AppState> getStatesFromUsageStats(final Context context, final Collection<Uri> all_targets) {
		final Map<Uri, AppState> states = new HashMap<>();
		final Set<String> targets = (Set<String>) all_targets.stream().filter(new FeatureFilter(6))
				.map(new FeatureInfoMapper(14)).collect(Collectors.toSet());
		final ActivityManager am = (ActivityManager) Objects.requireNonNull(context.getSystemService(Context.ACTIVITY_SERVICE));
		final List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
		// The service list is pruned to target packages, so every later loop only touches targets.
		services.removeIf(s -> !targets.contains(s.service.getPackageName()));
		final Set<String> running = (Set<String>) services.stream().map(new FeatureInfoMapper(5)).collect(Collectors.toSet());
		final BackgroundFree.Qualification hibernation = BackgroundFree.Qualification.getInstance(context);
		// First put all not-running targets into the result pool
		for (final String pkg_running : targets) {
			// Qualified targets without a running service start with a fake inactive background
			// state; the loops below can replace it.
			if (running.contains(pkg_running) || ! hibernation.isQualified(pkg_running)) continue;	// Running targets and filtered-out targets are excluded
			final Uri target = PackageUris.buildPackageUri(pkg_running);
			final AppState state = new AppState(false);
			state.cached = false;			// Fake inactive state
			state.enforced = false;
			states.put(target, state);
		}
		// Foreground services, except the listed push-service classes, yield a working state with
		// the component and client details.
		for (final ActivityManager.RunningServiceInfo service : services) {
			if (! service.foreground || (service.service != null && pushServiceClasses.contains(service.service.getClassName()))) continue;
			final Uri target = PackageUris.buildPackageUri(service.service.getPackageName());
			final AppState state = new AppState(service.foreground);
			state.component = service.service;
			state.clientPackage = service.clientPackage;
			state.clientLabel = service.clientLabel;
			states.put(target, state);
		}
		// Services bound by a known client package overwrite the state with the binding details.
		// Their working flag follows the service's foreground flag.
		for (final ActivityManager.RunningServiceInfo service : services) {
			if (service.clientCount <= 0 || service.clientPackage == null
					|| (service.service != null && pushServiceClasses.contains(service.service.getClassName())))
				continue;
			final Uri target = PackageUris.buildPackageUri(service.service.getPackageName());
			final AppState state = new AppState(service.foreground);
			state.component = service.service;
			state.clientPackage = service.clientPackage;
			state.clientLabel = service.clientLabel;
			states.put(target, state);
		}
		// Services in system or persistent processes override everything above with the shared
		// critical instance.
		for (final ActivityManager.RunningServiceInfo service : services) {
			if ((service.flags & (ActivityManager.RunningServiceInfo.FLAG_SYSTEM_PROCESS
					| ActivityManager.RunningServiceInfo.FLAG_PERSISTENT_PROCESS)) == 0) continue;
			states.put(PackageUris.buildPackageUri(service.service.getPackageName()), critical);
		}
		// Check the current top activity if available
		final UsageStatsManager usm = (UsageStatsManager) Objects.requireNonNull(context.getSystemService(Context.USAGE_STATS_SERVICE));

		// Timestamps stored ahead of the clock are reset, which returns the query to the one-hour
		// window.
		final long time_now = System.currentTimeMillis();
		if (lastUsageTimestamp > time_now) lastUsageTimestamp = 0;	 // Last timestamp should not be greater than the current time
		final UsageEvents usage_events;
		try {
			// Resumes from one millisecond before the last foreground event, so that event is read
			// again. Without a newer event, the same package stays on top across calls. A
			// RuntimeException from the query returns the service-based states without a
			// foreground check.
			usage_events = usm.queryEvents(lastUsageTimestamp != 0 ? lastUsageTimestamp - 1 : time_now - 60 * 60 * 1000/* last hour */, time_now);
		} catch (final RuntimeException e) {
			return states;
		}
		String top_activity_pkg = null;
		if (usage_events != null) {
			final UsageEvents.Event event = new UsageEvents.Event();
			// Keeps the package of the latest move to foreground. A later move to background by
			// that same package clears it, while a background event from another package does not.
			while (usage_events.getNextEvent(event)) {
				switch (event.getEventType()) {
				case UsageEvents.Event.MOVE_TO_BACKGROUND:
				case 3:
					if (top_activity_pkg != null && top_activity_pkg.equals(event.getPackageName())) top_activity_pkg = null;
					continue;
				case UsageEvents.Event.MOVE_TO_FOREGROUND:
				case 4:
					top_activity_pkg = event.getPackageName();
					lastUsageTimestamp = event.getTimeStamp();      // Keep the timestamp of the last event for subsequent queries
					break;
				default: continue;
				}
			}
		}

		// The top package becomes foreground only if it is one of the filtered targets.
		if (top_activity_pkg != null && targets.contains(top_activity_pkg))
			states.put(PackageUris.buildPackageUri(top_activity_pkg), foreground);
		return states;
	}

	/**
	 * Derives states from running app processes across users. Each target keeps its most relevant
	 * process. A process whose importance was caused by another app gets that app's packages
	 * appended, with an "@" prefix. Qualified targets with no process get a fake inactive state.
	 */
	public static HashMap<Uri, AppState> getStatesFromProcesses(final Context context, final Collection<Uri> all_targets) {
		final ActivityManager am = (ActivityManager) Objects.requireNonNull(context.getSystemService(Context.ACTIVITY_SERVICE));
		final List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();

		final Map<Uri, ActivityManager.RunningAppProcessInfo> related_processes = new HashMap<>();
		// Uri with related process will be removed from the candidates below.
		final CompactHashSet non_running_targets = new CompactHashSet(0);	// The remaining targets will be treated as "cached" because of missing from active app processes
		// Starts as every target; each package seen in any process is removed, so what is left has
		// no process at all.
		if (all_targets != null) non_running_targets.addAll(all_targets);
		final BackgroundFree.Qualification hibernation = BackgroundFree.Qualification.getInstance(context);
		for (final ActivityManager.RunningAppProcessInfo process : processes) {
			if (process.pkgList == null) continue;     // Sometimes pkgList can be null
			final UserHandle user = UserHandle.getUserHandleForUid(process.uid);
			// Builds per-user package URIs from the process uid, so the same package in two users
			// is two targets.
			final List<Uri> piece_of_targets = process.pkgList.length == 1
					? Collections.singletonList(PackageUris.buildPackageUriForUser(process.pkgList[0], user))
					: Arrays.stream(process.pkgList).map(t -> PackageUris.buildPackageUriForUser(t, user)).collect(Collectors.toList());
			for (final Uri target : piece_of_targets) non_running_targets.remove(target);	// Target with running process cannot be non-running.
			// Cached processes are recorded for qualified targets only. A later, more important
			// process for the same target can replace them in the loop below.
			if (process.importance >= ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED) {     // Cached apps
				for (final Uri target : piece_of_targets) {
					if (! all_targets.contains(target) || ! hibernation.isQualified(PackageUris.getPackageName(target)))
						continue;
					related_processes.put(target, process);
				}
				continue;
			}
			// Processes at IMPORTANCE_SERVICE or less important levels, and processes that host no
			// target, are skipped.
			if (process.importance >= ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE || (piece_of_targets.size() == 0
					? true
					: piece_of_targets.size() == 1 ? ! all_targets.contains(piece_of_targets.get(0)) : Collections.disjoint(all_targets, piece_of_targets)))
				continue;

			targets:
			for (final Uri target : piece_of_targets) {
				if (! all_targets.contains(target)) continue;
				// A process already recorded is kept when it is more important and its importance
				// was not caused by this process. It is also kept when importance is equal and it
				// has a reason code.
				final ActivityManager.RunningAppProcessInfo old = related_processes.get(target);
				if (old != null && ((old.importance < process.importance && old.importanceReasonPid != process.pid)
						|| (old.importance == process.importance && old.importanceReasonCode != 0)))
					continue;   // Old process has higher importance or more appropriate importance reason.

				// When another process explains this one's importance, the client's packages are
				// appended to this process's pkgList with "@". Entries that are empty or already
				// "@"-prefixed are not appended again.
				if (process.importanceReasonPid != 0) {
					for (final ActivityManager.RunningAppProcessInfo p : processes) {
						if (p.pkgList != null && p.pid == process.importanceReasonPid) {
							// A target whose importance comes from a process of its own uid that
							// lists its own package is skipped, so self-binding does not mark it
							// as in use.
							if (p.uid == process.uid && Arrays.asList(p.pkgList).contains(PackageUris.getPackageName(target)))
								continue targets;
							final ArrayList<String> new_pkg_list = new ArrayList<>(p.pkgList.length
									+ (process.pkgList != null ? process.pkgList.length : 0));
							if (process.pkgList != null) Collections.addAll(new_pkg_list, process.pkgList);
							for (final String pkg : p.pkgList)
								if (! pkg.isEmpty() && pkg.charAt(0) != '@') new_pkg_list.add("@" + pkg);
							// This replaces pkgList on the ActivityManager record itself. The
							// record can be checked again for a second target in the same process,
							// and any "@" entries already present are not added twice.
							process.pkgList = new_pkg_list.toArray(new String[0]);
							break;
						}
					}
				}
				related_processes.put(target, process);
			}
		}

		final HashMap<Uri, AppState> result = new HashMap<>();
		for (final Map.Entry<Uri, ActivityManager.RunningAppProcessInfo> entry : related_processes.entrySet()) {
			final Uri uri = entry.getKey();
			final ActivityManager.RunningAppProcessInfo process = entry.getValue();
			final AppState state;
			// The foreground instance is used only when the top-level importance has no reason
			// component. Foreground caused by a component gets a detailed state instead.
			if ((process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
					|| process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_TOP_SLEEPING)
					&& process.importanceReasonComponent == null) {
				state = foreground;
			} else {
				// useful is true below IMPORTANCE_SERVICE except for PERCEPTIBLE. For example,
				// VISIBLE counts as working, while PERCEPTIBLE and cached processes do not.
				final boolean useful = process.importance < ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE
						&& process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_PERCEPTIBLE;
				state = new AppState(useful);
				state.importance = process.importance;
				state.component = process.importanceReasonComponent;
				// Post-check on process dependency
				if (process.pkgList != null && process.pkgList.length > 1)
					state.clientPackage = (String) Arrays.stream(process.pkgList).filter(new FeatureFilter(4))
							.map(new FeatureInfoMapper(6)).findFirst().orElse(null);
				// Only cached-or-lower levels set cached. It is true below IMPORTANCE_GONE, so
				// cached and empty processes are cached, while a gone one reads as not cached.
				if (process.importance >= ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED)
					state.cached = process.importance < ActivityManager.RunningAppProcessInfo.IMPORTANCE_GONE;
			}
			result.put(uri, state);
		}

		// Fake inactive state for all non-running targets excluding filtered-out targets
		for (final Object item : non_running_targets) {
			final Uri uri = (Uri) item;
			final String pkg = PackageUris.getPackageName(uri);
			// Unqualified targets without processes get no state at all.
			if (! hibernation.isQualified(pkg)) continue;
			final AppState state = new AppState(false);
			state.cached = false;        // Fake inactive state
			state.enforced = false;
			result.put(uri, state);
		}
		return result;
	}

	/**
	 * Holds one comma-separated wake record per app tag; read by getWakeRecord and written by
	 * recordWake.
	 */
	public final SharedPreferences store;
	/**
	 * Timestamp of the last foreground usage event seen, shared by every getStatesFromUsageStats
	 * call; zero means query the last hour.
	 */
	public static long lastUsageTimestamp = 0L;

	public AppStateTracker(final Context context) {
		this.store = context.getSharedPreferences("app_states", Context.MODE_PRIVATE);
	}

	/**
	 * The permission is only asked for when there is no usage access and no other process is
	 * visible, because otherwise the process probe can work.
	 */
	public static boolean needsUsageStatsPermission(final Activity context) {
		return ! hasUsageStatsAccess(context) && hasOnlySelfProcesses(context);
	}

	/**
	 * Does nothing when the fragment has no view to anchor the snackbar.
	 */
	public static void showUsageStatsSnackbar(final StickyListFragment fragment) {
		final View anchor = fragment.fragmentView;
		if (anchor == null) return;
		final AppSnackbar toast = Snackbars.make(anchor, R.string.toast_usage_stats_permission);
		toast.setAction(toast.context.getText(R.string.toast_action_setting), (v) -> openUsageAccessSettings(fragment));
		toast.show();
	}

	/**
	 * Opens the usage access settings page. If it is missing, only an event is logged. If it is
	 * blocked by a SecurityException, an event is logged and the security settings page is tried.
	 */
	public static void openUsageAccessSettings(final StickyListFragment fragment) {
		try {
			fragment.startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
		} catch (final ActivityNotFoundException e) {
			new EventBuilder((EventLogger) LoggerProvider.get(), "compat_no_sys_usage_stats_settings").send();
		} catch (final SecurityException e) {
			new EventBuilder((EventLogger) LoggerProvider.get(), "compat_blocked_sys_usage_stats_settings").send();
			try {
				fragment.startActivity(new Intent(Settings.ACTION_SECURITY_SETTINGS));
			} catch (final ActivityNotFoundException ignored) {}
		}
	}

	/**
	 * Parses "time,type,0,code,source,caller[,intent]" as written by recordWake; the third field
	 * is not read. A missing record, bad time, missing field or bad intent URI gives null.
	 */
	public final WakeRecord getWakeRecord(final Uri uri) {
		final String value = store.getString(PackageUris.toTag(uri), null);
		if (value == null) return null;
		final String[] parts = value.split(",");
		try {
			final WakeRecord record = new WakeRecord();
			try {
				record.time = Long.parseLong(parts[0]);
			} catch (final NumberFormatException e) {
				return null;
			}
			// An unknown type name is ignored, leaving the type as the WakeRecord was built.
			try {
				record.type = WakeType.valueOf(parts[1]);
			} catch (final IllegalArgumentException ignored) {}
			// Only Woken records carry details. Other types return with just time and type, and no
			// age limit applies to them.
			if (record.type == WakeType.Woken) {
				if (System.currentTimeMillis() - record.time > 86400000L) return null;     // Older than one day
				final WakeupEvent detail = new WakeupEvent(Integer.parseInt(parts[3]), record.time);
				record.detail = detail;
				detail.type = WakeSource.parse(parts[4]);
				detail.userId = PackageUris.getUserId(uri);
				final String caller = parts[5];
				// The caller is parsed as a component only when it contains '/', e.g. "a.b/.C";
				// otherwise the component stays unset.
				if (caller.indexOf('/') >= 0) record.detail.component = ComponentName.unflattenFromString(parts[5]);
				if (parts.length > 6) {
					final Intent intent = Intent.parseUri(parts[6], 0);
					// The parsed intent can report ACTION_VIEW even when no action was stored. The
					// action is cleared unless the stored text names VIEW explicitly.
					if (Intent.ACTION_VIEW.equals(intent.getAction())
							&& ! parts[6].contains("action=android.intent.action.VIEW;"))
						intent.setAction(null);
					record.detail.intent = intent;
				}
			}
			return record;
		} catch (final NumberFormatException | IndexOutOfBoundsException | URISyntaxException e) {
			return null;
		}
	}

	/**
	 * Stores a Woken record for the app and returns true. Returns false and keeps the old record
	 * when a wake came less than one second earlier, unless the source is "direct" or "GCM". For
	 * example, wakes at 5000 and 5600 ms from another source keep only the first.
	 */
	public final boolean recordWake(final Uri uri, final String source, final String caller, final int code, final Intent intent) {
		final long now = System.currentTimeMillis();
		final WakeRecord last = getWakeRecord(uri);
		if (last != null && now - last.time < 1000L && ! "direct".equals(source) && ! "GCM".equals(source))
			return false;
		// Field order must match getWakeRecord: time, type, a literal 0, code, source, caller,
		// then the intent URI only when an intent is given.
		store.edit().putString(PackageUris.toTag(uri), new StringBuilder().append(now).append(",").append(WakeType.Woken)
				.append(",0,").append(code).append(",").append(source).append(",").append(caller)
				.append(intent == null ? "" : "," + intent.toUri(0)).toString()).apply();
		return true;
	}

	/**
	 * Fully qualified service class names that getStatesFromUsageStats ignores when building
	 * foreground or bound-service states.
	 */
	public static final List<String> pushServiceClasses = Arrays.asList(
			"com.xiaomi.push.service.XMPushService",
			"com.taobao.accs.ChannelService",
			"com.netease.nimlib.service.NimService",
			"com.alipay.android.launcher.service.LauncherService",
			"com.alipay.pushsdk.push.NotificationService",
			"com.dianxinos.cooperate.CooperateService",
			"com.bbm.BbmService",
			"com.tencent.mm.booter.CoreService",
			"com.tencent.mm.booter.NotifyReceiver$NotifyService",
			"com.tencent.mobileqq.app.CoreService$KernelService",
			"com.tencent.mtt.browser.push.service.PushRemoteService",
			"com.dianping.base.push.pushservice.dp.DPPushService",
			"com.UCMobile.main.NotificationService",
			"com.alibaba.tcms.service.TCMSService",
			"com.tencent.wns.export.EmptyService");

	/**
	 * Slowest filterHibernatable duration in milliseconds so far, raised only by the rule in that
	 * method.
	 */
	public static long maxQueryDuration;
}
