/*
 * Shows a preference screen whose XML resource ID comes from the hosting activity's "xml" intent
 * extra. On creation it appends the app's version name to the title of the "version" preference.
 * Clicking "translation" switches the app between the system locale and English by updating the
 * resource configuration and recreating the activity. Any other clicked preference that carries an
 * intent has that intent started through Encoding.startActivity.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;

import java.util.Locale;

public class SettingsFragment extends PreferenceFragment {
    public SettingsFragment() {}

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no extra, resource ID 0 is passed.
        addPreferencesFromResource(getActivity().getIntent().getIntExtra("xml", 0));
        final Preference preference_version = getPreferenceScreen().findPreference("version");
        if (preference_version != null) try {
            final PackageInfo pkg_info = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            // If the package cannot be found, the title stays as it was.
            preference_version.setTitle(preference_version.getTitle() + " " + pkg_info.versionName);
        } catch (final PackageManager.NameNotFoundException ignored) {}
    }

    @Override public boolean onPreferenceTreeClick(final PreferenceScreen preference_screen, final Preference preference) {
        if ("translation".equals(preference.getKey())) {
            final Locale sys_locale = Locale.getDefault(), pref_locale = getActivity().getResources().getConfiguration().locale;
            final Context ctx = getActivity();
            // If the app's configured locale differs from the system default, the system locale is
            // chosen; otherwise, including when it is null, English is chosen. With system de and
            // config en the result is de; with both de it is en.
            final Locale new_locale = pref_locale != null && ! sys_locale.equals(pref_locale) ? sys_locale : new Locale("en");

            // Force to re-create activities with the updated locale
            final Resources res = ctx.getResources();
            final Configuration config = res.getConfiguration();
            final Locale current_locale = config.locale;
            // When language, country and variant all already match under
            // ThemeChecks.equalsOrEmpty, nothing is changed and the activity is not recreated, but
            // the click is still consumed.
            if (ThemeChecks.equalsOrEmpty(new_locale.getLanguage(), current_locale.getLanguage())
                    && ThemeChecks.equalsOrEmpty(new_locale.getCountry(), current_locale.getCountry())
                    && ThemeChecks.equalsOrEmpty(new_locale.getVariant(), current_locale.getVariant())) return true;
            // The configuration object from the resources is changed in place and then applied
            // back with null display metrics.
            config.setLocale(new_locale);
            res.updateConfiguration(config, null);
            getActivity().recreate();
            return true;
        }
        // A preference with an intent has it started here; the click goes on to super only when it has a fragment.
        if (preference.getIntent() != null) { Encoding.startActivity(getActivity(), preference.getIntent()); if (preference.getFragment() == null) return true; }
        return super.onPreferenceTreeClick(preference_screen, preference);
    }

    public SettingsFragment(int i) {}
}
