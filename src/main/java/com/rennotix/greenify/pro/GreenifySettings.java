/*
 * A preference screen that loads the "features" preferences from XML and walks every group and
 * item to set its enabled, checked and summary state from live system, permission and component
 * state. It reacts to user toggles by enabling or disabling components, starting or stopping
 * services, opening system settings screens or asking for permissions. onCreate builds the
 * hierarchy, registers adapterObserver on the root and nested screens' adapters, and may open a
 * requested group; onResume then calls the observer. onPreferenceChange decides whether each
 * change is accepted and logs every decision.
 */
package com.rennotix.greenify.pro;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.app.ProgressDialog;
import android.app.admin.DevicePolicyManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceGroup;
import android.preference.PreferenceScreen;
import android.preference.TwoStatePreference;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Window;
import android.widget.Adapter;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.rennotix.greenify.CleanerService;
import com.rennotix.greenify.DeviceAdmin;
import com.rennotix.greenify.R;
import com.rennotix.greenify.notification.NotificationListenerDelegate;
import com.rennotix.greenify.notification.ui.QuickActionNotificationService;
import com.rennotix.greenify.wakeup.WakeupMonitor;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.Objects;

import unnamed.AccessibilityAutomator;
import unnamed.ActionConsumer;
import unnamed.AdapterDataObserver;
import unnamed.AppStateTracker;
import unnamed.ComponentStates;
import unnamed.DeviceAdminClickListener;
import unnamed.DialogClickListener;
import unnamed.DialogFactory;
import unnamed.EnhancedWakeupTracker;
import unnamed.EventBuilder;
import unnamed.EventLogger;
import unnamed.EventRouter;
import unnamed.FeatureStatus;
import unnamed.LazyInitializer;
import unnamed.LazyValue;
import unnamed.LazyValues;
import unnamed.LoggerProvider;
import unnamed.BlockerRules;
import unnamed.EventRouterTask;
import unnamed.MultiIterable;
import unnamed.MultiSourceIterator;
import unnamed.NevoInstallClickListener;
import unnamed.PackageChecker;
import unnamed.PackageHelper;
import unnamed.ActivityResultHelper;
import unnamed.PermissionChecker;
import unnamed.PreferenceKeys;
import unnamed.SettingsGroup;
import unnamed.SettingsTask;
import unnamed.SharedHelper;
import unnamed.SubgroupChangeListener;
import unnamed.TaskRunnable;
import unnamed.ThemeChecks;

/** Greenify Settings */
public class GreenifySettings extends PreferenceActivity implements Preference.OnPreferenceChangeListener {

	public static final int NO_INDEX;

	static {
		NO_INDEX = 0;
	}

	public EnhancedWakeupTracker enhancedTracker;
	/**
	 * Created as the last step of onCreate around an EventRouter; onDestroy treats its secondary
	 * as a Context and its primary as a ServiceConnection to unbind.
	 */
	public SharedHelper serviceBinder;
	/**
	 * Installed as the list footer in onCreate before the preferences are inflated.
	 */
	public CoordinatorLayout listFooter;
	/**
	 * onDestroy dismisses it and clears it to null if it is set.
	 */
	public ProgressDialog progressDialog;
	/**
	 * onCreate registers this one instance on the root adapter and on every nested
	 * PreferenceScreen adapter, and onResume calls its onChanged directly.
	 */
	public final AdapterDataObserver adapterObserver = new AdapterDataObserver(this, 0);
	public final LazyInitializer deferredTask = new LazyInitializer(new SettingsTask(this, 0));
	public final LazyValue deferredInit = LazyValues.lazy(new EventRouterTask(this));
	/**
	 * Starts as TRUE and is set to TRUE again on every onResume.
	 */
	public Boolean resumed = Boolean.TRUE;
	public BlockerRules wakeupState;

	/**
	 * The key goes both into the "start.group" extra and into the fragment of the data URI;
	 * onCreate reads the extra first and falls back to the fragment, so either one alone opens the
	 * group.
	 */
	public static void startForGroup(final Activity activity, final SettingsGroup group) {
		final String key = group.key;
		activity.startActivity(new Intent(activity, GreenifySettings.class).putExtra("start.group", key)
				.setData(Uri.fromParts("http", "greenify/settings", key)));
	}

	/** Uncheck all checked features in the donation group. */
	public final void uncheckDonationFeatures() {
		// findPreference returns null when the donation group is not in the hierarchy; the loop
		// then runs over an empty list and nothing changes.
		final PreferenceGroup group = (PreferenceGroup) findPreference(SettingsGroup.DonationFeatures.key);
		for (final Preference feature : group == null ? Collections.<Preference>emptyList() : (Iterable<Preference>) new MultiIterable(group, 1)) {
			// Only two-state items that are currently checked are changed; other items and
			// unchecked toggles are skipped.
			if (! (feature instanceof TwoStatePreference)) continue;
			final TwoStatePreference toggle = (TwoStatePreference) feature;
			if (! toggle.isChecked()) continue;
			toggle.setChecked(false);
		}
	}

	/**
	 * Recursively configures every child of group, choosing the branch by the ordinal of the key's
	 * enum. listener goes to plain toggles, and most special items get this activity instead. When
	 * a child is removed, i is decremented so the next child is not skipped. For example, removing
	 * index 3 of 5 shifts the old index 4 into slot 3; i-- then i++ visits slot 3 again.
	 */
	public final void setupPreferences(final PreferenceGroup group, final Preference.OnPreferenceChangeListener listener) {
		for (int i = 0; i < group.getPreferenceCount(); i++) {
			final Preference preference = group.getPreference(i);
			final String key = preference.getKey();
			if (preference instanceof PreferenceGroup) {
				final PreferenceGroup subgroup = (PreferenceGroup) preference;
				SettingsGroup settings_group;
				// A keyed group is looked up by a linear search over SettingsGroup.values(). A key
				// with no matching SettingsGroup throws IllegalArgumentException, so each keyed
				// group in the XML needs an entry; keyless groups map to SettingsGroup.Null.
				if (key != null) {
					final SettingsGroup[] groups = SettingsGroup.values();
					int index = 0;
					while (true) {
						if (index >= groups.length)
							throw new IllegalArgumentException(key.concat(" is not defined in Group"));
						settings_group = groups[index];
						if (key.equals(settings_group.getKey())) break;
						index++;
					}
				} else settings_group = SettingsGroup.Null;

				final int ordinal = settings_group.ordinal();
				// This group is force-enabled and its plain toggles get a SubgroupChangeListener
				// rather than the listener passed in.
				if (ordinal == 0) {
					subgroup.setEnabled(true);
					setupPreferences(subgroup, new SubgroupChangeListener(this));
				} else if (ordinal == 1) {
					final boolean usage_access = AppStateTracker.hasUsageStatsAccess(this);
					final boolean listener_enabled = NotificationListenerDelegate.isNotificationListenerEnabled(this);
					int state = R.string.state_disabled;
					// Without usage access the summary is disabled. With usage access it is
					// enabled when the notification listener is also on, and partially enabled
					// otherwise, e.g. access granted but listener off gives
					// state_enabled_partially.
					if (usage_access) state = listener_enabled ? R.string.state_enabled : R.string.state_enabled_partially;
					subgroup.setSummary(getText(state));
					final TwoStatePreference smart_hibernation = (TwoStatePreference) subgroup.findPreference(PreferenceKeys.SmartHibernation.key);
					// The check mark mirrors usage access itself rather than the stored preference
					// value.
					smart_hibernation.setChecked(usage_access);
					smart_hibernation.setOnPreferenceChangeListener(this);
					final CheckBoxPreference media_playback = (CheckBoxPreference) subgroup.findPreference(PreferenceKeys.SmartHibernationWithMediaPlayback.key);
					media_playback.setChecked(listener_enabled);
					// Once the notification listener is enabled, the item is checked and no longer
					// selectable, so it cannot be clicked again from here.
					media_playback.setSelectable(! media_playback.isChecked());
					media_playback.setOnPreferenceChangeListener(this);
				} else if (ordinal == 2) {
					final TwoStatePreference shallow_default = (TwoStatePreference) subgroup.findPreference(PreferenceKeys.ShallowHibernationByDefault.key);
					// The on and off summaries are cleared first so that each branch below starts
					// from a blank item.
					shallow_default.setSummaryOn(null);
					shallow_default.setSummaryOff(null);
					// The summary is saved before changes so that onContentChanged runs only when
					// the group's summary text actually differs afterwards.
					final CharSequence summary = subgroup.getSummary();
					if (! PackageChecker.isNonRootMode(this)) {
						shallow_default.setEnabled(true);
						shallow_default.setOnPreferenceChangeListener(this);
						String default_summary = null;
						if (shallow_default.isChecked()) default_summary = getString(R.string.app_detail_hibernation_mode_default);
						subgroup.setSummary(default_summary);
					} else {
						shallow_default.setEnabled(false);
						int incompatible = R.string.feature_mode_incompatible;
						if (! PackageChecker.isNonRootMode(this)) incompatible = R.string.feature_incompatible;
						shallow_default.setSummaryOn(incompatible);
						shallow_default.setSummaryOff(incompatible);
						subgroup.setSummary(incompatible);
					}
					if (! TextUtils.equals(subgroup.getSummary(), summary)) onContentChanged();
				} else if (ordinal == 3) {
					// A null supported value means the wakeup feature does not apply here, and the
					// whole subgroup is removed in the else branch.
					final FeatureStatus status = WakeupMonitor.getStatus(this);
					if ((Boolean) status.supported != null) {
						final TwoStatePreference tracker = (TwoStatePreference) subgroup.findPreference(PreferenceKeys.WakeupTracker.key);
						tracker.setEnabled(status.isAvailable());
						// Checked only when the status is active and the WakeupMonitor component
						// is enabled.
						tracker.setChecked(status.isActive() && ComponentStates.isEnabled(this, WakeupMonitor.class));
						tracker.setSummaryOff(status.reason);
						tracker.setOnPreferenceChangeListener(this);

						final TwoStatePreference cutoff = (TwoStatePreference) subgroup.findPreference(PreferenceKeys.WakeupCutoff.key);
						if (cutoff != null) {
							// Capable in root mode, or in non-root mode when
							// CHANGE_COMPONENT_ENABLED_STATE is granted; a widget layout of 0
							// drops the check mark.
							final boolean capable = ! PackageChecker.isNonRootMode(this)
									|| PermissionChecker.check(this, "android.permission.CHANGE_COMPONENT_ENABLED_STATE") == PackageManager.PERMISSION_GRANTED;
							cutoff.setEnabled(capable);
							cutoff.setChecked(capable);
							cutoff.setWidgetLayoutResource(capable ? R.layout.check_mark : 0);
							cutoff.setSummaryOff(cutoff.getSummary() + "\n\n" + getString(R.string.feature_mode_incompatible));
						}

						final FeatureStatus enhanced_status = EnhancedWakeupTracker.getStatus(this);
						final TwoStatePreference enhanced = (TwoStatePreference) subgroup.findPreference(PreferenceKeys.WakeupTrackerEnhanced.key);
						final Boolean enhanced_supported = (Boolean) enhanced_status.supported;
						final CharSequence reason = enhanced_status.reason;
						// The enhanced item is kept only when its support is known (not null). It
						// starts unchecked and selectable, and when the status is active
						// EnhancedWakeupTracker.queryState receives an ActionConsumer bound to
						// this activity.
						if (enhanced != null && enhanced_supported != null) {
							enhanced.setEnabled(enhanced_status.isAvailable());
							enhanced.setChecked(false);
							enhanced.setSelectable(true);
							enhanced.setSummaryOff(reason == null ? null : enhanced.getSummary() + "\n\n" + reason);
							enhanced.setOnPreferenceChangeListener(this);
							if (enhanced_status.isActive()) EnhancedWakeupTracker.queryState(this, new ActionConsumer(0, this, null));
						} else if (enhanced != null) subgroup.removePreference(enhanced);

						final PreferenceKeys cutoff_advanced_key = PreferenceKeys.WakeupCutoffAdvanced;
						final TwoStatePreference cutoff_advanced = (TwoStatePreference) subgroup.findPreference(cutoff_advanced_key.key);
						// As with the enhanced item, an unknown support value removes the advanced
						// cutoff item; otherwise its check needs both an active status and the
						// stored key enabled.
						if (cutoff_advanced != null && enhanced_supported != null) {
							cutoff_advanced.setEnabled(enhanced_status.isAvailable());
							cutoff_advanced.setChecked(enhanced_status.isActive() && cutoff_advanced_key.isEnabled(this));
							String advanced_summary = null;
							if (reason != null) advanced_summary = cutoff_advanced.getSummary() + "\n\n" + reason;
							cutoff_advanced.setSummaryOff(advanced_summary);
							cutoff_advanced.setOnPreferenceChangeListener(this);
						} else if (cutoff_advanced != null) subgroup.removePreference(cutoff_advanced);

						// The summary is disabled when the tracker is unchecked. It is partially
						// enabled when advanced cutoff is available but unchecked, e.g. tracker on
						// with advanced off, and enabled otherwise.
						subgroup.setSummary(! tracker.isChecked() ? R.string.state_disabled
								: cutoff_advanced.isEnabled() && ! cutoff_advanced.isChecked()
								? R.string.state_enabled_partially : R.string.state_enabled);
					} else {
						group.removePreference(subgroup);
						i--;
					}
				} else setupPreferences(subgroup, this);

				// A group left with no children after the steps above is dropped, with i
				// decremented as for any removal.
				if (subgroup.getPreferenceCount() == 0) {
					group.removePreference(subgroup);
					i--;
				}
			} else if (preference instanceof TwoStatePreference) {
				final TwoStatePreference toggle = (TwoStatePreference) preference;
				// The listener passed in is set first; the special keys below replace it with this
				// activity where they do so.
				toggle.setOnPreferenceChangeListener(listener);
				final int ordinal = PreferenceKeys.fromKey(key).ordinal();
				if (ordinal == 2) {
					// Automated hibernation is shown as incompatible only in non-root mode when
					// FORCE_STOP_PACKAGES is missing and accessibility automation is unavailable.
					// Otherwise it is checked only when the CleanerService component and
					// CleanerService.isEnabled both say so.
					if (PackageChecker.isNonRootMode(this) && PermissionChecker.check(this, "android.permission.FORCE_STOP_PACKAGES") != PackageManager.PERMISSION_GRANTED
							&& ! AccessibilityAutomator.canAutomate(this)) {
						preference.setEnabled(false);
						preference.setSummary(R.string.prefs_labs_automated_hibernation_summary_incompatible);
					} else {
						toggle.setSummary(PackageChecker.isNonRootMode(this) ? R.string.prefs_labs_automated_hibernation_summary
								: R.string.prefs_labs_automated_hibernation_summary_root);
						toggle.setChecked(ComponentStates.isEnabled(this, CleanerService.class) && CleanerService.isEnabled(this));
						toggle.setOnPreferenceChangeListener(this);
					}
				} else if (ordinal == 4) {
					final String assistant = Settings.Secure.getString(getContentResolver(), "assistant");
					// The secure "assistant" setting holds a flattened component name, so a value
					// that starts with this package name plus "/" means this app is the assist
					// app.
					toggle.setChecked(assistant != null && assistant.startsWith(getPackageName() + "/"));
					toggle.setOnPreferenceChangeListener(this);
				} else if (ordinal == 7) {
					// The item stays only in root mode, when the app is not restricted and the
					// keyguard is secure; in every other case it is removed.
					if (! PackageChecker.isNonRootMode(this) && ! PackageChecker.isRestricted(this)) {
						final KeyguardManager keyguard = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
						Objects.requireNonNull(keyguard);
						if (! keyguard.isKeyguardSecure()) {
							group.removePreference(preference);
							i--;
						}
					} else {
						group.removePreference(preference);
						i--;
					}
					toggle.setOnPreferenceChangeListener(this);
				} else if (ordinal == 8) {
					final boolean enabled;
					// From Android 13 onward, a missing POST_NOTIFICATIONS grant forces the item
					// unchecked. Otherwise it is checked only when the component state is
					// explicitly ENABLED, so the default state also reads as unchecked.
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
							|| checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
						final ComponentName name = new ComponentName(this, QuickActionNotificationService.class);
						enabled = getPackageManager().getComponentEnabledSetting(name) == PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
					} else enabled = false;
					toggle.setChecked(enabled);
					toggle.setOnPreferenceChangeListener(this);
				}
			} else {
				final int ordinal = PreferenceKeys.fromKey(key).ordinal();
				if (ordinal == 0) {
					final ListPreference working_mode = (ListPreference) preference;
					// A list with more than two entries is cut to the first two working-mode
					// options, and its values are replaced to match.
					if (working_mode.getEntries().length > 2) {
						working_mode.setEntries(Arrays.copyOf(getResources()
								.getTextArray(R.array.prefs_labs_working_mode_options), 2));
						working_mode.setEntryValues(R.array.prefs_working_mode_values);
					}
					final CharSequence entry = working_mode.getEntry();
					if (entry != null) {
						// Summary is the first line of the selected entry.
						String summary = entry.subSequence(0, entry.toString().indexOf('\n')).toString();
						// When the app runs as a privileged system app, the privileged note is
						// appended to the summary.
						if (PackageHelper.isSystemPrivileged(getApplicationInfo()))
							summary = summary + " + " + getString(R.string.prefs_working_mode_summary_rom_privileged);
						working_mode.setSummary(summary);
					}
					working_mode.setOnPreferenceChangeListener(this);
				} else if (ordinal == 5) {
					preference.setOnPreferenceClickListener(new NevoInstallClickListener(this));
				} else if (ordinal == 16) {
					// The item is kept only when the mode from SharedHelper.getMode is not -6, the
					// package com.android.vending is installed and the app was not installed from
					// the store; any other case falls through to removal.
					if (SharedHelper.getMode(this, false) != -6 && new PackageHelper(this).isInstalled("com.android.vending")
							&& ! SharedHelper.isInstalledFromStore(this)) continue;
					group.removePreference(preference);
					i--;
				} else if (ordinal == 17) {
					// The item is kept, with a click listener that receives its group, only while
					// this app's DeviceAdmin is an active device administrator.
					if (((DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE))
							.isAdminActive(new ComponentName(this, DeviceAdmin.class))) {
						preference.setOnPreferenceClickListener(new DeviceAdminClickListener(this, group, preference));
						continue;
					}
					group.removePreference(preference);
					i--;
				}
			}
		}
	}

	@Override public final void onCreate(final Bundle savedInstanceState) {
		// Window features must be requested before the content is set, so this call comes before
		// super.onCreate.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		super.onCreate(savedInstanceState);

		setListFooter(listFooter = new CoordinatorLayout(this, null));

		// The shared preferences name must be set before inflation so the inflated items read and
		// write the "features" file.
		getPreferenceManager().setSharedPreferencesName("features");
		addPreferencesFromResource(R.xml.preferences);

		final PreferenceScreen root = getPreferenceScreen();
		final Adapter root_adapter = root.getRootAdapter();
		final AdapterDataObserver observer = adapterObserver;
		root_adapter.registerDataSetObserver(observer);
		// Nested PreferenceScreens have their own root adapters, so the same observer is
		// registered on each of them as well.
		final Iterator iterator = new MultiSourceIterator(root, 1);
		while (iterator.hasNext()) {
			final Preference cur = (Preference) iterator.next();
			if (! (cur instanceof PreferenceScreen)) continue;
			((PreferenceScreen) cur).getRootAdapter().registerDataSetObserver(observer);
		}

		final Intent intent = getIntent();
		String start_group = intent.getStringExtra("start.group");
		// Falls back to the URI fragment that startForGroup also sets.
		if (start_group == null && intent.getData() != null) start_group = intent.getData().getFragment();
		if (start_group != null) {
			// Open the requested group by simulating a click on its item in the root list.
			final Preference target = findPreference(start_group);
			if (target instanceof PreferenceScreen) {
				final PreferenceScreen screen = (PreferenceScreen) target;
				final Adapter adapter = root.getRootAdapter();
				final int count = adapter.getCount();
				for (int i = 0; i < count; i++) {
					if (adapter.getItem(i).equals(screen)) {
						// The click uses the target's position in the root adapter; when the key
						// is missing or is not a PreferenceScreen, nothing is opened.
						root.onItemClick(null, null, i, 0L);
						break;
					}
				}
			}
		}
		serviceBinder = new SharedHelper(this, new EventRouter(this));
	}

	@Override public final void onDestroy() {
		final SharedHelper binder = serviceBinder;
		if (binder != null) {
			// unbindService throws when the connection is not bound, so the failure is swallowed
			// and destruction goes on.
			try {
				((Context) binder.secondary).unbindService((ServiceConnection) binder.primary);
			} catch (final RuntimeException ignored) {}
		}
		if (progressDialog != null) {
			// Dismissing before super.onDestroy keeps the dialog's window from outliving the
			// activity.
			progressDialog.dismiss();
			progressDialog = null;
		}
		super.onDestroy();
	}

	/**
	 * Returns true to let the new value be stored and false to reject it; cases that only open
	 * system screens always reject, so their check state comes from the next setup pass instead.
	 */
	@Override public final boolean onPreferenceChange(final Preference preference, final Object value) {
		boolean doChange = true;
		switch (PreferenceKeys.fromKey(preference.getKey()).ordinal()) {
		case 0:
			PackageChecker.setRootMode(this, "root".equals(value.toString()));
			CleanerService.restart(this);
			WakeupMonitor.toggleService(this);
			// Posted to run after this method returns, once the new mode value has been accepted.
			new Handler().post(new SettingsTask(this, 3));
			break;

		case 2:
			// Turning off stops CleanerService and disables its component. Turning on is accepted
			// in root mode, when FORCE_STOP_PACKAGES is granted, or when handleHibernationSetup
			// returns false, and is rejected otherwise.
			if (! (Boolean) value) {
				stopService(new Intent(this, CleanerService.class));
				getPackageManager().setComponentEnabledSetting(new ComponentName(this, CleanerService.class),
						PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
			} else if (! PackageChecker.isNonRootMode(this)
					|| PermissionChecker.check(this, "android.permission.FORCE_STOP_PACKAGES") == PackageManager.PERMISSION_GRANTED
					|| ! ActivityResultHelper.handleHibernationSetup(this, true, true)) {
				PreferenceKeys.AutoHibernation.setEnabled(this, true);
				// Undoes what turning off did: the component is enabled again and the service started.
				getPackageManager().setComponentEnabledSetting(new ComponentName(this, CleanerService.class),
						PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
				CleanerService.ensureStarted(this);
			} else doChange = false;
			break;

		case 4:
			try {
				startActivity(new Intent(Settings.ACTION_VOICE_INPUT_SETTINGS));
				// The guide toast appears only when the item was unchecked before the click; a
				// missing settings screen is logged as an event.
				if (! ((TwoStatePreference) preference).isChecked())
					Toast.makeText(this, R.string.toast_assist_app_setting_guide, Toast.LENGTH_LONG).show();
			} catch (final ActivityNotFoundException e) {
				final EventLogger logger = (EventLogger) LoggerProvider.get();
				new EventBuilder(logger, "compat_no_sys_assist_settings").send();
			}
			doChange = false;
			break;

		case 7:
			// Turning on is always accepted, and turning off is accepted while the device admin is
			// active; otherwise device admin is requested and the change is rejected.
			if ((Boolean) value) break;
			if (((DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE))
					.isAdminActive(new ComponentName(this, DeviceAdmin.class))) break;
			DeviceAdmin.requestDeviceAdmin(this);
			doChange = false;
			break;

		case 8:
			// Turning off stops the service and disables its component; turning on enables the
			// component and starts the foreground service with "UPDATE" before any permission
			// request.
			if (! (Boolean) value) {
				final ComponentName name = new ComponentName(this, QuickActionNotificationService.class);
				stopService(new Intent().setComponent(name));
				getPackageManager().setComponentEnabledSetting(
						name, PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
						PackageManager.DONT_KILL_APP);
				break;
			}
			getPackageManager().setComponentEnabledSetting(
					new ComponentName(this, QuickActionNotificationService.class),
					PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
			startForegroundService(QuickActionNotificationService.createIntent(this, "UPDATE"));
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
					&& checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
				// Without the grant, the app details screen opens when no rationale should be
				// shown; otherwise the permission is requested and onRequestPermissionsResult
				// undoes the toggle on denial.
				if (! shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
					startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null)));
					Toast.makeText(getApplicationContext(), R.string.toast_require_notification_permission, Toast.LENGTH_LONG).show();
				} else requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, 0);
			}
			break;

		case 9:
			try {
				startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
			} catch (final ActivityNotFoundException e) {
				final EventLogger logger = (EventLogger) LoggerProvider.get();
				new EventBuilder(logger, "compat_no_sys_usage_stats_settings").send();
			}
			doChange = false;
			break;

		case 10:
			// Only turning on does anything, by enabling the listener component and opening
			// notification access settings; the toggle itself is always rejected.
			if ((Boolean) value) {
				getPackageManager().setComponentEnabledSetting(new ComponentName(this, NotificationListenerDelegate.class),
						PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
				try {
					startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
					Toast.makeText(this, "Enable or disable notification access for Greenify", Toast.LENGTH_LONG).show();
				} catch (final ActivityNotFoundException e) {
					final EventLogger logger = (EventLogger) LoggerProvider.get();
					new EventBuilder(logger, "compat_no_sys_notif_listener_settings").send();
				}
			}
			doChange = false;
			break;

		case 11:
			final Application app = getApplication();
			// Accepted. A task built on the Application rather than this activity runs on the main
			// looper 5000 ms later.
			new Handler(Looper.getMainLooper()).postDelayed(new TaskRunnable(app, 12), 5000L);
			break;

		case 12:
			// Turning off stops WakeupMonitor and disables its component. Turning on is rejected
			// when the feature is unavailable, and also when it is not yet active; in that case
			// the missing READ_LOGS or WRITE_SECURE_SETTINGS permission is first granted in the
			// background in root mode or explained by a dialog in non-root mode.
			if (! (Boolean) value) {
				stopService(new Intent(this, WakeupMonitor.class));
				getPackageManager().setComponentEnabledSetting(new ComponentName(this, WakeupMonitor.class),
						PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
				break;
			}
			final FeatureStatus status = WakeupMonitor.getStatus(this);
			if (! status.isAvailable()) {
				doChange = false;
				break;
			}
			if (! status.isActive()) {
				if (PermissionChecker.check(this, Manifest.permission.READ_LOGS) == PackageManager.PERMISSION_GRANTED) {
					if (PermissionChecker.check(this, Manifest.permission.WRITE_SECURE_SETTINGS) != PackageManager.PERMISSION_GRANTED) {
						if (PackageChecker.isNonRootMode(this)) ThemeChecks.showDumpPermissionDialog(this, null);
						else ThemeChecks.grantPermissionAsync(this, Manifest.permission.WRITE_SECURE_SETTINGS);
					}
				} else if (PackageChecker.isNonRootMode(this)) ThemeChecks.showDumpPermissionDialog(this, null);
				else ThemeChecks.grantPermissionAsync(this, Manifest.permission.READ_LOGS);
				doChange = false;
				break;
			}
			// Only an active status gets here: a background task is started, then the component is
			// enabled and the foreground service launched.
			AsyncTask.execute(new TaskRunnable(this, 26));
			getPackageManager().setComponentEnabledSetting(new ComponentName(this, WakeupMonitor.class),
					PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
			startForegroundService(new Intent(this, WakeupMonitor.class));
			break;

		case 13:
			// Always rejected; turning on only starts a background thread with SettingsTask mode
			// 4.
			if ((Boolean) value) new Thread(new SettingsTask(this, 4)).start();
			doChange = false;
			break;

		case 15:
			// Turning off, or turning on with both READ_LOGS and WRITE_SECURE_SETTINGS granted,
			// stores the value through WakeupCutoffAdvanced. Otherwise root mode grants the
			// missing permissions in the background, non-root mode shows a guide dialog, and the
			// change is rejected.
			if (! (Boolean) value || PermissionChecker.check(this, Manifest.permission.READ_LOGS) == PackageManager.PERMISSION_GRANTED
					&& PermissionChecker.check(this, Manifest.permission.WRITE_SECURE_SETTINGS) == PackageManager.PERMISSION_GRANTED) {
				PreferenceKeys.WakeupCutoffAdvanced.setEnabled(this, (Boolean) value);
			} else {
				if (! PackageChecker.isNonRootMode(this)) {
					if (PermissionChecker.check(this, Manifest.permission.READ_LOGS) != PackageManager.PERMISSION_GRANTED)
						ThemeChecks.grantPermissionAsync(this, Manifest.permission.READ_LOGS);
					if (PermissionChecker.check(this, Manifest.permission.WRITE_SECURE_SETTINGS) != PackageManager.PERMISSION_GRANTED)
						ThemeChecks.grantPermissionAsync(this, Manifest.permission.WRITE_SECURE_SETTINGS);
				} else {
					DialogFactory.create(this, 0, R.string.toast_require_dump_permission).setCancelable(true)
							.setPositiveButton(R.string.toast_action_guide, new DialogClickListener(this, 1)).show();
				}
				doChange = false;
			}
			break;

		default:
			break;
		}

		final EventLogger logger = (EventLogger) LoggerProvider.get();
		// Each call, accepted or rejected, sends one event carrying the key and value.toString(),
		// so value must not be null.
		final EventBuilder event = new EventBuilder(logger, doChange ? "preference_toggled" : "preference_rejected");
		event.put("item_id", preference.getKey());
		event.put("value", value.toString());
		event.send();
		return doChange;
	}

	@Override public final void onRequestPermissionsResult(final int request_code, final String[] permissions, final int[] results) {
		// Only a denied POST_NOTIFICATIONS result matters, whatever the request code; the toggle
		// is unchecked, the service stopped and its component disabled, and the method returns at
		// the first match.
		for (int i = 0; i < permissions.length; i++) {
			if (Manifest.permission.POST_NOTIFICATIONS.equals(permissions[i]) && results[i] == PackageManager.PERMISSION_DENIED) {
				final TwoStatePreference toggle = (TwoStatePreference) findPreference(PreferenceKeys.QuickActionNotification.key);
				if (toggle != null) toggle.setChecked(false);
				final ComponentName name = new ComponentName(this, QuickActionNotificationService.class);
				stopService(new Intent().setComponent(name));
				getPackageManager().setComponentEnabledSetting(
						name, PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
						PackageManager.DONT_KILL_APP);
				return;
			}
		}
	}

	@Override public final void onResume() {
		super.onResume();
		// Set to TRUE on every resume, matching its initial value.
		resumed = Boolean.TRUE;
		// Each resume syncs the items with the system state once, through the lists' observer.
		adapterObserver.onChanged();
	}
}
