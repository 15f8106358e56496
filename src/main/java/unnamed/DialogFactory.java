package unnamed;

import android.content.Intent;
import android.preference.Preference;
import android.preference.PreferenceGroup;

/** Preparing preference screens before they show. */
public final class DialogFactory {

	/** Drops the items whose intent no installed app can take, so none leads nowhere. */
	public static void configure(final PreferenceGroup group) {
		for (int i = group.getPreferenceCount() - 1; i >= 0; i--) {
			final Preference preference = group.getPreference(i);
			if (preference instanceof PreferenceGroup) configure((PreferenceGroup) preference);
			final Intent intent = preference.getIntent();
			if (intent != null && intent.resolveActivity(group.getContext().getPackageManager()) == null) group.removePreference(preference);
		}
	}
}
