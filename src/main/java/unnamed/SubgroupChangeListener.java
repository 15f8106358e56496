package unnamed;

import android.preference.Preference;

import com.rennotix.greenify.pro.GreenifySettings;

/** The donation features: turning one on needs the donation package signed as this app (SharedHelper.getMode 2); without it the store listing opens and the change is rejected. */
public final class SubgroupChangeListener implements Preference.OnPreferenceChangeListener {
	public final GreenifySettings settings;

	public SubgroupChangeListener(final GreenifySettings settings) { this.settings = settings; }

	@Override public final boolean onPreferenceChange(final Preference preference, final Object value) {
		// Turning a feature off, or on while the donation package is present, is accepted at once.
		if (! Boolean.TRUE.equals(value) || SharedHelper.getMode(settings, false) == 2) return true;
		new SettingsTask(settings, 2).run();
		// Returning false keeps the preference at its old value.
		return false;
	}
}
