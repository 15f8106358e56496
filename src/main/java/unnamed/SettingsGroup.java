package unnamed;

/** The keyed groups of the settings screen, in the order setupPreferences switches on; Null stands for a group without key. */
public enum SettingsGroup {
	DonationFeatures("donation_features"),
	SmartHibernation("smart_hibernation_group"),
	HibernationMode("hibernation_mode"),
	WakeupTracking("wakeup_tracking"),
	Experimental("experimental"),
	/**
	 * Null carries a null key. setupPreferences switches on these constants, so their order
	 * matters.
	 */
	Null(null);

	public final String key;

	SettingsGroup(final String key) { this.key = key; }

	public String getKey() { return key; }
}
