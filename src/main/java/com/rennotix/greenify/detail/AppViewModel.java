/*
 * Backs the detail screen for one app entry. The constructor derives hibernation flags from the
 * entry's section. The menu callbacks then show, hide and check action items and carry out the
 * chosen action. onPrepareMenu and onMenuChanged read per-app state from HibernatorClient and the
 * CutoffManager, while onMenuItemSelected writes changes back and mirrors them into the observable
 * AppState held in appState. reloadState rebuilds that snapshot when the bottom sheet expands and
 * dismisses the one-time bottom-panel tip. Unhandled items go to the host's MenuFallback.
 */
package com.rennotix.greenify.detail;

import android.app.Activity;
import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.LabeledIntent;
import android.content.pm.LauncherApps;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import androidx.databinding.ObservableBoolean;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.os.UserHandle;
import android.provider.Settings;
import androidx.appcompat.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.rennotix.greenify.R;

import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import unnamed.ActivityResultHelper;
import unnamed.AppEntry;
import unnamed.AppHibernator;
import unnamed.AppStateTracker;
import unnamed.ComponentBlocker;
import unnamed.CutoffManager;
import unnamed.CutoffPolicy;
import unnamed.DialogFactory;
import unnamed.EventBuilder;
import unnamed.EventLogger;
import unnamed.GreenifiedEntry;
import unnamed.HibernationMode;
import unnamed.HibernatorClient;
import unnamed.HostActivity;
import unnamed.IslandHelper;
import unnamed.LoggerProvider;
import unnamed.ObservableValue;
import unnamed.OncePrompts;
import unnamed.OptionsMenu;
import unnamed.PackageChecker;
import unnamed.PackageHelper;
import unnamed.PackageUris;
import unnamed.PreferenceKeys;
import unnamed.RemoteConfig;
import unnamed.ThemeChecks;
import unnamed.UserHandles;
import unnamed.WakeupEvent;
import unnamed.WebLinks;

public class AppViewModel extends AndroidViewModel implements OptionsMenu.Handler {
	public final Uri packageUri;
	public final String displayName;
	public final WakeupEvent launchInfo;
	public final boolean freezeAllowed;
	private final boolean deepFreeze;
	/**
	 * Supplies both the cutoff rules and the component-blocking store that decide whether the
	 * reattach and cutoff items appear and what they do.
	 */
	private final CutoffManager wakeupControl;
	/**
	 * True only for section status code 1. In that case hibernate asks for confirmation unless the
	 * app carries the "ignore" flag.
	 */
	private final boolean unsafeToHibernate;
	private final MenuFallback menuFallback;

	public final int menuRes = R.menu.app_actions;

	/**
	 * Holds an AppState, or null until reloadState finds a stored entry. Menu handlers update its
	 * observables in place rather than replacing it.
	 */
	public final ObservableValue appState = new ObservableValue();
	public final ObservableValue tipText = new ObservableValue();
	public final BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
		@Override public final void onStateChanged(final int state) {
			// Expanding the sheet rebuilds the snapshot, so it reflects changes made since the
			// last load.
			if (state == BottomSheetBehavior.STATE_EXPANDED) reloadState();
		}
	};

	public AppViewModel(final Application application, final AppEntry holder, final CutoffManager wakeupControl, final MenuFallback fallback) {
		super(application);

		packageUri = holder.uri;
		displayName = holder.label;
		launchInfo = (WakeupEvent) holder.wakeup;
		// The list's "Hibernated" section (kind 2) is status code 6; the other section kinds are their codes.
		final int code = holder.section.kind == 2 ? 6 : holder.section.kind;
		// Worked cases: kind 2 gives code 6, so freezeAllowed is true and deepFreeze false. Kind 5
		// sets both. Kind 1 sets only unsafeToHibernate.
		freezeAllowed = code == 6 || code == 5;
		deepFreeze = code == 5;
		unsafeToHibernate = code == 1;
		// The tip shows only until the user has been marked aware of the bottom panel; that state
		// is cached statically after the first read.
		tipText.set(isBottomPanelAware(application) ? null : application.getString(R.string.tip_for_revealing_bottom_panel));

		this.wakeupControl = wakeupControl;
		menuFallback = fallback;
	}

	/**
	 * Reattach is offered only for a current-user package that has either a cutoff rule (when rule
	 * mode is on) or a non-empty set of disabled components under its block key. The remaining
	 * items need a stored entry; without one the method returns and leaves them as inflated.
	 */
	@Override public final void onPrepareMenu(final Context context, final Menu menu) {
		final String packageName = PackageUris.getPackageName(packageUri);
		final boolean isDelegated = PackageUris.isCurrentUser(packageUri);

		boolean reattachable = false;
		if (isDelegated && packageName != null) {
			if (wakeupControl.rules.isModeEnabled()) {
				if (wakeupControl.rules.findRules(packageName) != null) reattachable = true;
			}
			// The component-store check runs only when no rule was found, so a rule alone is
			// enough to show the item.
			if (! reattachable && wakeupControl.cutoffStore.canChangeComponentState()) {
				final Set<String> disabled = wakeupControl.cutoffStore.prefs.getStringSet(ComponentBlocker.getBlockKey(packageUri), null);
				reattachable = disabled != null && ! disabled.isEmpty();
			}
		}
		menu.findItem(R.id.action_reattach).setVisible(reattachable);

		final GreenifiedEntry appState = new HibernatorClient(getApplication()).find(packageUri);
		if (appState == null) return;

		final MenuItem hibernationModeSubMenu = menu.findItem(R.id.hibernation_mode);
		final HibernationMode mode = appState.mode;
		// The mode submenu is made visible on API 24 and above, for any non-Delegated mode, or for
		// a current-user package. Only a Delegated app of another user below 24 leaves it
		// untouched.
		if (Build.VERSION.SDK_INT >= 24 || mode != HibernationMode.Delegated || PackageUris.isCurrentUser(packageUri)) {
			hibernationModeSubMenu.setVisible(true);
			final SubMenu sub = hibernationModeSubMenu.getSubMenu();
			final MenuItem shallow = sub.findItem(R.id.hibernation_mode_shallow);
			// Shallow is offered only when PackageChecker.isRestricted is false, though it is
			// still checked when it is the stored mode.
			shallow.setVisible(! PackageChecker.isRestricted(context));
			if (mode == HibernationMode.Default) sub.findItem(R.id.hibernation_mode_default).setChecked(true);
			else if (mode == HibernationMode.Normal) sub.findItem(R.id.hibernation_mode_normal).setChecked(true);
			else if (mode == HibernationMode.Shallow) shallow.setChecked(true);
			else if (mode == HibernationMode.Delegated) sub.findItem(R.id.hibernation_mode_deep_by_island).setChecked(true);
		}

		menu.findItem(R.id.toggle_ignore_working_state).setChecked(appState.ignoreRunning);
		// When the global preference is on, the per-app toggle is hidden instead of being checked.
		if (PreferenceKeys.IgnoreBackgroundFree.isEnabled(context))
			menu.findItem(R.id.toggle_ignore_background_free).setVisible(false);
		else menu.findItem(R.id.toggle_ignore_background_free).setChecked(appState.ignoreBackgroundFree);
	}

	/**
	 * Stores the menu first; a null menu clears the stored one and skips all visibility updates.
	 */
	@Override public final void onMenuChanged(final Menu menu) {
		this.menu = menu;
		if (this.menu == null) return;

		final String packageName = PackageUris.getPackageName(packageUri);
		final boolean isDelegated = PackageUris.isCurrentUser(packageUri);

		final MenuItem hibernateItem = this.menu.findItem(R.id.action_hibernate);
		// False only when freezeAllowed is true and deepFreeze false, i.e. code 6. For code 5 both
		// flags are true, so the item shows.
		final boolean freezable = ! (freezeAllowed && ! deepFreeze);
		hibernateItem.setVisible(freezable);

		final MenuItem appSettingsItem = this.menu.findItem(R.id.action_app_settings);
		// App settings appear only on API 24 and above, and only for apps that IslandHelper does
		// not report as managed.
		final boolean app_is_local = Build.VERSION.SDK_INT >= 24 && ! IslandHelper.isManaged(getApplication(), packageUri);
		appSettingsItem.setVisible(app_is_local);

		final MenuItem launchItem = this.menu.findItem(R.id.action_launch);
		final boolean hasLauncherActivity = queryLauncherActivity(getApplication(), packageName) != null;
		// Launch moves to the overflow only when four conditions all hold: the app is freezable,
		// local and launchable, and app settings were opened last. appSettingsLaunched is set by
		// the settings action and cleared by launch.
		launchItem.setVisible(hasLauncherActivity).setShowAsAction(freezable && app_is_local && hasLauncherActivity
				&& appSettingsLaunched ? MenuItem.SHOW_AS_ACTION_NEVER : MenuItem.SHOW_AS_ACTION_IF_ROOM);

		final MenuItem cutoffItem = this.menu.findItem(R.id.action_cutoff);
		boolean canCutoff = false;
		// Cutoff is considered only for a current-user package whose wake-up event has a type
		// other than 2 or 5. If tryCutOff succeeds the item shows; otherwise the event's component
		// is checked as a blockable receiver.
		if (isDelegated && this.launchInfo != null && this.launchInfo.type != 2 && this.launchInfo.type != 5)	// Activity, Backup
			if (wakeupControl.tryCutOff(packageName, this.launchInfo)) canCutoff = true;
			else if (this.launchInfo.component != null) {
				final ComponentName component = this.launchInfo.component;
				if (wakeupControl.cutoffStore.canChangeComponentState()) {
					final ComponentBlocker receivers = wakeupControl.cutoffStore;
					// Only offer cutoff for a receiver that is not yet disabled and can be.
					if (! receivers.getComponents(packageUri).contains(component.getClassName())
							&& ! ComponentBlocker.NON_BLOCKABLE_COMPONENTS.contains(component)) canCutoff = true;
				}
			}
		cutoffItem.setVisible(canCutoff);
	}

	/**
	 * Returns the first matching launcher activity of the package, or null when the query returns
	 * null or an empty list.
	 */
	private static ResolveInfo queryLauncherActivity(final Context context, final String app_package) {
		final Intent query = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app_package);
		final List<ResolveInfo> activities = context.getPackageManager().queryIntentActivities(query, 4194304);
		return activities == null || activities.isEmpty() ? null : activities.get(0);
	}

	public static void resetToolbar(final Toolbar toolbar) {
		toolbar.collapseActionView();
	}

	/**
	 * Returns true for most handled items. A successful toggle returns false, and unknown items
	 * return whatever the fallback returns.
	 */
	public final boolean onMenuItemSelected(final Context context, final MenuItem item) {
		final String package_name = PackageUris.getPackageName(packageUri);
		switch (item.getItemId()) {
		case R.id.action_hibernate:
			final EventBuilder hibernate_event = new EventBuilder((EventLogger) LoggerProvider.get(), "action_hibernate");
			hibernate_event.put("item_id", package_name);
			hibernate_event.send();
			final HibernatorClient db = new HibernatorClient(context);
			final GreenifiedEntry app_state = db.find(packageUri);
			// With no stored entry, Default is used to decide the override.
			final HibernationMode mode_to_apply = app_state != null ? app_state.mode : HibernationMode.Default;
			boolean explicitly_shallow = false;
			// Default resolves to Shallow when shallow hibernation is the default; Normal is available unless restricted.
			if (mode_to_apply == HibernationMode.Shallow || mode_to_apply == HibernationMode.Default && AppHibernator.isShallowHibernationEnabled(db.context))
				explicitly_shallow = deepFreeze || ! freezeAllowed && ! PackageChecker.isRestricted(context);
			hibernate(requireFragmentActivity(context), packageUri, explicitly_shallow ? HibernationMode.Normal : null, false);
			return true;

		case R.id.action_reattach:
			// Lifts the cutoff using the policy that lazyPolicy supplies.
			wakeupControl.removeCutOff(packageUri, (CutoffPolicy) wakeupControl.lazyPolicy.get());
			return true;

		case R.id.action_cutoff:
			wakeupControl.applyCutOff(packageUri, launchInfo, true, false, null);
			return true;

		case R.id.action_app_settings:
			// Remembered statically so the next onMenuChanged can move launch to the overflow.
			appSettingsLaunched = true;

			final PackageManager pkg_mgr = context.getPackageManager();
			// Throws NullPointerException when the uri yields no user handle, before any intent is
			// built.
			final UserHandle user = Objects.requireNonNull(PackageUris.getUserHandle(packageUri));
			Intent intent = new Intent(ACTION_SHOW_APP_INFO).putExtra(Intent.EXTRA_PACKAGE_NAME, package_name).putExtra(EXTRA_USER, user);
			// Uses LauncherApps when no activity handles SHOW_APP_INFO; otherwise shows a chooser.
			if (pkg_mgr.queryIntentActivities(intent, 0).isEmpty())
				// Nothing handles the app info action, open the details page via LauncherApps instead.
				Objects.requireNonNull((LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE))
						.startAppDetailsActivity(new ComponentName(package_name, ""), user, null, null);
			else {
				final Intent chooser = Intent.createChooser(intent, null);
				// The variable is reused for the system details page, which becomes an extra
				// chooser option.
				intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", package_name, null));
				// Offer the system app details page as an extra option in the chooser.
				if (! UserHandles.MY_USER_HANDLE.equals(user)) {
					// For another user, the extra option is added only if that user is the profile
					// IslandHelper reports. It is labelled with the resolved activity's label and
					// icon when one resolves; other users get no extra option.
					if (user.equals(IslandHelper.getOtherProfile(context))) {
						final ResolveInfo appInfo = pkg_mgr.resolveActivity(intent, 0);
						IslandHelper.adjustIntent(pkg_mgr, intent);
						if (appInfo != null) {
							final ActivityInfo info = appInfo.activityInfo;
							chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[] { new LabeledIntent(intent,
									info.packageName, info.labelRes != 0 ? info.labelRes : info.applicationInfo.labelRes, info.getIconResource()) });
						} else chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[] { intent });
					}
				} else chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[] { intent });

				// A non-activity context needs FLAG_ACTIVITY_NEW_TASK to start the chooser.
				final Activity activity = ThemeChecks.findActivity(context);
				if (activity != null) activity.startActivity(chooser);
				else context.startActivity(chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			}
			return true;

		case R.id.action_launch:
			// Cleared so the launch item returns to show-if-room on the next menu update.
			appSettingsLaunched = false;
			final EventBuilder run_event = new EventBuilder((EventLogger) LoggerProvider.get(), "action_run");
			run_event.put("item_id", package_name);
			run_event.send();
			final ResolveInfo activity = queryLauncherActivity(context, package_name);
			if (activity != null) {
				try {
					final ComponentName name = new ComponentName(activity.activityInfo.packageName, activity.activityInfo.name);
					// For the current user, an explicit launcher intent is started. Another user's
					// app is started through LauncherApps on API 21 and above; below that nothing
					// is started.
					if (PackageUris.isCurrentUser(packageUri)) context.startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setComponent(name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
					else if (Build.VERSION.SDK_INT >= 21) Objects.requireNonNull(
								(LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE))
							.startMainActivity(name, PackageUris.getUserHandle(packageUri), null, null);
				} catch (final ActivityNotFoundException | NullPointerException e) {
					// A missing activity or a null service or handle lands here. The app then
					// launches through Island if Island is compatible and permission is granted;
					// otherwise a toast reports the Island version.
					if (IslandHelper.isCompatible(context)) {
						if (IslandHelper.ensurePermission(context, "com.rennotix.island.permission.LAUNCH_PACKAGE", true))
							IslandHelper.launch(context, packageUri);
					} else Toast.makeText(context, R.string.toast_island_version_too_low, Toast.LENGTH_LONG).show();
				}
			} else Toast.makeText(context, R.string.toast_app_no_launcher_entry, Toast.LENGTH_LONG).show();
			return true;

		case R.id.hibernation_mode_normal:
		case R.id.hibernation_mode_shallow:
			applyHibernationMode(context, packageUri, item.getItemId() == R.id.hibernation_mode_shallow
					? HibernationMode.Shallow : HibernationMode.Normal);
			return true;

		case R.id.hibernation_mode_default:
			applyHibernationMode(context, packageUri, HibernationMode.Default);
			return true;

		case R.id.hibernation_mode_deep_by_island:
			// Without Island installed, this shows a dialog whose positive button opens the store,
			// and the stored mode stays unchanged.
			if (! new PackageHelper(context).isInstalled("com.rennotix.island")) {
				DialogFactory.create(requireFragmentActivity(context),
						R.string.dialog_delegated_to_island_guide_title,
						R.string.dialog_delegated_to_island_guide_message).setNegativeButton(android.R.string.cancel, null)
						.setPositiveButton(R.string.common_google_play_services_install_button, (d, w) -> onInstallIslandClick(context, d, w))
						.show();
				return true;
			}
			if (! IslandHelper.ensurePermission(context, "com.rennotix.island.permission.FREEZE_PACKAGE", true)) return true;

			// Another user's app, or god mode, applies Delegated at once. Otherwise a steps dialog
			// is shown and the mode is not changed here.
			if (! PackageUris.isCurrentUser(packageUri) || IslandHelper.hasGodMode(context))
				applyHibernationMode(context, packageUri, HibernationMode.Delegated);
			else DialogFactory.create(requireFragmentActivity(context), 0, R.string.dialog_delegated_to_island_guide_steps)
					.setPositiveButton(R.string.dialog_button_continue, (d, w) -> onIslandActionClick(context, d, w))
					.setNeutralButton(R.string.dialog_button_about_god_mode, (d, w) -> openGodModeGuide(context, d, w))
					.show();
			return true;

		case R.id.toggle_ignore_working_state:
		case R.id.toggle_ignore_background_free:
			// The new value is the inverse of the item's current check state.
			final boolean check = ! item.isChecked();
			final boolean applied = new HibernatorClient(context).setFlag(packageUri,
					item.getItemId() == R.id.toggle_ignore_working_state ? "ignore" : "ignore.bg-free", check);
			// If the store does not apply the flag, the observable snapshot is left as it was.
			if (! applied) return true;
			final AppState state = (AppState) appState.value;
			if (state != null) {
				(item.getItemId() == R.id.toggle_ignore_working_state ? state.ignoreWorkingState : state.ignoreBackgroundFree).set(check);
			}
			return false;

		default: return menuFallback.onOptionsItemSelected(item);
		}
	}

	private static void onInstallIslandClick(final Context context, final DialogInterface d, final int w) {
		// Tries the store scheme first and falls back to the web page when no app handles it.
		final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.rennotix.island"))
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (final ActivityNotFoundException e) {
			WebLinks.open(context, "https://play.google.com/store/apps/details?id=" + "com.rennotix.island");
		}
	}

	private static void onIslandActionClick(final Context context, final DialogInterface d, final int w) {
		// Does nothing when Island offers no launch intent.
		final Intent launch = context.getPackageManager().getLaunchIntentForPackage("com.rennotix.island");
		if (launch != null) context.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	private static void openGodModeGuide(final Context context, final DialogInterface dialog, final int which) {
		WebLinks.open(context, RemoteConfig.get(RemoteConfig.Key.UrlIslandGodMode));
	}

	/**
	 * The warning appears only on the first call, for an unsafe app without the "ignore" flag.
	 * Continue re-enters with confirmed true, so the second call hibernates the single uri with
	 * the given override.
	 */
	private void hibernate(final HostActivity activity, final Uri uri, final HibernationMode mode_override, boolean confirmed) {
		final HibernatorClient db = new HibernatorClient(activity);
		if (! confirmed && unsafeToHibernate && ! db.getFlag(uri, "ignore")) {
			DialogFactory.create(activity, R.string.dialog_warning_title, R.string.dialog_confirmation_unsafe_to_hibernate).setNegativeButton(android.R.string.cancel, null)
					.setPositiveButton(R.string.dialog_button_continue, (d, w) -> onHibernateConfirmed(activity, uri, mode_override, d, w))
					.show();
		} else ActivityResultHelper.hibernateApps(activity, db, Collections.singleton(uri), mode_override, true, true, false);
	}

	private void onHibernateConfirmed(final HostActivity activity, final Uri uri, final HibernationMode mode_override,
									  final DialogInterface d, final int w) {
		hibernate(activity, uri, mode_override, true);
	}

	/**
	 * Static, so every instance shares it for the life of the process.
	 */
	private static boolean appSettingsLaunched;

	private Menu menu;

	/**
	 * Delegated skips these checks because its caller already verified Island and permission.
	 * Other modes abort with a toast when another user's app has an Island profile but Island is
	 * incompatible. Below API 24, or for managed apps, they also require the freeze permission and
	 * run IslandHelper.prepare.
	 */
	private void applyHibernationMode(final Context context, final Uri uri, final HibernationMode mode) {
		if (mode != HibernationMode.Delegated) {
			if (! PackageUris.isCurrentUser(uri) && IslandHelper.getOtherProfile(context) != null && ! IslandHelper.isCompatible(context)) {
				Toast.makeText(context, R.string.toast_island_version_too_low, Toast.LENGTH_LONG).show();
				return;
			}
			if (Build.VERSION.SDK_INT < 24 || IslandHelper.isManaged(getApplication(), uri))
				if (! IslandHelper.ensurePermission(context, "com.rennotix.island.permission.FREEZE_PACKAGE", true)) return;
				else IslandHelper.prepare(context, uri);
		}

		new HibernatorClient(context).setMode(uri, mode);
		final AppState state = (AppState) appState.value;
		// Updating the existing observable refreshes bound views without a full reload.
		if (state != null) state.hibernationMode.set(mode);
	}

	/**
	 * Throws IllegalStateException unless the context belongs to a HostActivity, which the
	 * dialogs and hibernation require.
	 */
	private static HostActivity requireFragmentActivity(final Context context) {
		final Activity activity = ThemeChecks.findActivity(context);
		if (! (activity instanceof HostActivity)) throw new IllegalStateException("Not a HostActivity: " + activity);
		return (HostActivity) activity;
	}

	/**
	 * A snapshot of one app's stored hibernation settings plus facts read from its package info.
	 */
	public final class AppState {

		public final ObservableValue hibernationMode = new ObservableValue();
		public final ObservableBoolean ignoreWorkingState;
		public final ObservableBoolean ignoreBackgroundFree;
		public final Integer targetSdk;
		public final String androidVersion;
		public final boolean needsReceiverCheck;
		public final boolean hasC2dmReceiver;

		/**
		 * If the package cannot be found, targetSdk and androidVersion stay null and both receiver
		 * flags stay false.
		 */
		AppState(final GreenifiedEntry data) {
			final Context context = getApplication();
			this.hibernationMode.set(data.mode);
			this.ignoreWorkingState = new ObservableBoolean(data.ignoreRunning);
			this.ignoreBackgroundFree = new ObservableBoolean(data.ignoreBackgroundFree);

			final String package_name = PackageUris.getPackageName(packageUri);
			int target_sdk;
			try {
				final ApplicationInfo app_info = context.getPackageManager().getApplicationInfo(package_name, PackageManager.GET_UNINSTALLED_PACKAGES);
				target_sdk = app_info.targetSdkVersion;
			} catch (final PackageManager.NameNotFoundException e) {
				targetSdk = null;
				androidVersion = null;
				needsReceiverCheck = false;
				hasC2dmReceiver = false;
				return;
			}

			targetSdk = target_sdk;

			// Maps the target SDK to the newest release name it reaches: 26 gives "8.0", 27 or
			// above gives "8.1", and anything below Honeycomb gives "2.x".
			androidVersion = target_sdk >= Build.VERSION_CODES.O_MR1 ? "8.1" : (target_sdk >= Build.VERSION_CODES.O ? "8.0" : (target_sdk >= Build.VERSION_CODES.N_MR1 ? "7.1"
					: (target_sdk >= Build.VERSION_CODES.N ? "7.0" : (target_sdk >= Build.VERSION_CODES.M ? "6.0"
					: (target_sdk >= Build.VERSION_CODES.LOLLIPOP_MR1 ? "5.1" : (target_sdk >= Build.VERSION_CODES.LOLLIPOP ? "5.0"
					: (target_sdk >= Build.VERSION_CODES.KITKAT ? "4.4" : (target_sdk >= Build.VERSION_CODES.JELLY_BEAN_MR2 ? "4.3"
					: (target_sdk >= Build.VERSION_CODES.JELLY_BEAN_MR1 ? "4.2" : (target_sdk >= Build.VERSION_CODES.JELLY_BEAN ? "4.1"
					: (target_sdk >= Build.VERSION_CODES.ICE_CREAM_SANDWICH ? "4.0" : (target_sdk >= Build.VERSION_CODES.HONEYCOMB? "3.x" : "2.x"))))))))))));

			// Applies only when freezeAllowed is false, and only when either both target and
			// device are at O or above, or the package resolves one of the push service classes.
			needsReceiverCheck = ! freezeAllowed && (target_sdk >= Build.VERSION_CODES.O && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
					|| AppStateTracker.pushServiceClasses.stream().anyMatch(c -> context.getPackageManager().resolveService(new Intent().setClassName(package_name, c), 0) != null));
			if (needsReceiverCheck) {
				// True when the package has at least one receiver for the C2DM receive action.
				final List<ResolveInfo> c2dm_receivers = context.getPackageManager().queryBroadcastReceivers(new Intent(TYPE_C2DM).setPackage(package_name), 0);
				hasC2dmReceiver = c2dm_receivers != null && ! c2dm_receivers.isEmpty();
			} else hasC2dmReceiver = false;
		}
	}

	/**
	 * If no entry is stored, nothing changes and the tip stays. Otherwise the snapshot is rebuilt
	 * and the tip is cleared for good.
	 */
	public final void reloadState() {
		final GreenifiedEntry state = new HibernatorClient(getApplication()).find(packageUri);
		if (state == null) return;
		appState.set(new AppState(state));
		markBottomPanelAware(getApplication());
		tipText.set(null);
	}

	/**
	 * Null until the first read from OncePrompts, then cached for every instance in the process.
	 */
	private static Boolean bottomPanelAware;
	private static boolean isBottomPanelAware(final Context context) {
		if (bottomPanelAware == null) bottomPanelAware = OncePrompts.of(context).shown.contains("bottom-panel-made-aware");
		return bottomPanelAware;
	}

	private static void markBottomPanelAware(final Context context) {
		// The early return keeps the prompt from being recorded more than once.
		if (isBottomPanelAware(context)) return;
		OncePrompts.of(context).markAsShown("bottom-panel-made-aware");
		bottomPanelAware = true;
	}

	/**
	 * Handles menu items that onMenuItemSelected does not recognise.
	 */
	public interface MenuFallback {
		boolean onOptionsItemSelected(MenuItem item);
	}

	private static final String ACTION_SHOW_APP_INFO = "android.intent.action.SHOW_APP_INFO";
	private static final String EXTRA_USER = "android.intent.extra.USER";

	private static final String TYPE_C2DM = "com.google.android.c2dm.intent.RECEIVE";
}
