package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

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
	/**
	 * Also what fromKey returns for any key not listed, so unlisted keys share this entry.
	 */
	Unknown("unknown"),
	WakeupCutoffAdvanced("wakeup_cutoff_advanced"),
	Donation("donation"),
	DeviceAdmin("device_admin"),
	IgnoreBackgroundFree("ignore_background_free");

	public final String key;

	PreferenceKeys(final String key) { this.key = key; }

	public boolean isEnabled(final Context context) {
		// A key that was never written reads as false.
		return prefs(context).getBoolean(key, false);
	}

	public void setEnabled(final Context context, final boolean enabled) {
		// apply writes to disk in the background; a read right after this already sees the new
		// value.
		prefs(context).edit().putBoolean(key, enabled).apply();
	}

	/** The file the settings screen writes to and the framework module reads: "features". */
	public static SharedPreferences prefs(final Context context) {
		// MODE_PRIVATE; the context returns the same cached instance for this name on every call.
		return context.getSharedPreferences("features", Context.MODE_PRIVATE);
	}

	/** @return the entry with this key, {@link #Unknown} for any other key */
	public static PreferenceKeys fromKey(final String key) {
		// A linear scan; a null key matches no entry and yields Unknown.
		for (final PreferenceKeys entry : values()) if (entry.key.equals(key)) return entry;
		return Unknown;
	}
}
