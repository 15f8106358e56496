package unnamed;

import android.content.Context;
import android.preference.PreferenceManager;

/** The keys of the settings screen's preferences, in the order its handlers switch on. */
public enum PreferenceKeys {
	WorkingMode("working_mode"),
	SystemAppsLimited("system_apps_limited"),
	AutoHibernation("auto_hibernation"),
	GeekExtras("geek_extras"),
	AssistApp("assist_app"),
	NotificationAddon("notification_addon"),
	ShallowHibernationByDefault("shallow_hibernation_by_default"),
	AltScreenOff("alt_screen_off"),
	QuickActionNotification("quick_action_notification"),
	SmartHibernation("smart_hibernation"),
	SmartHibernationWithMediaPlayback("smart_hibernation_with_media_playback"),
	WakeupTrackerEnhanced("wakeup_tracker_enhanced"),
	WakeupTracker("wakeup_tracker"),
	WakeupCutoff("wakeup_cutoff"),
	Unknown("unknown"),
	WakeupCutoffAdvanced("wakeup_cutoff_advanced"),
	Donation("donation"),
	DeviceAdmin("device_admin"),
	IgnoreBackgroundFree("ignore_background_free");

	public final String key;

	PreferenceKeys(final String key) { this.key = key; }

	public boolean isEnabled(final Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, false);
	}

	public void setEnabled(final Context context, final boolean enabled) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, enabled).apply();
	}

	/** @return the entry with this key, {@link #Unknown} for any other key */
	public static PreferenceKeys fromKey(final String key) {
		for (final PreferenceKeys entry : values()) if (entry.key.equals(key)) return entry;
		return Unknown;
	}
}
