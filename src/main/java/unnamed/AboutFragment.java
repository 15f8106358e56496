/*
 * Shows the about preferences and drives the donation entry. onCreate lets DialogFactory configure
 * the screen. A tap on the "donation" key opens a store page through Encoding.openMarket. onResume
 * relabels that entry from the mode that SharedHelper reports.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceScreen;

import com.rennotix.greenify.R;

public final class AboutFragment extends SettingsFragment {

    public AboutFragment() {
        super(0);
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DialogFactory.configure(getPreferenceScreen());
    }

    @Override
    public final boolean onPreferenceTreeClick(final PreferenceScreen preferenceScreen, final Preference preference) {
        // Returning true marks the click as handled, so the default handling does not also act on
        // this entry.
        if ("donation".equals(preference.getKey())) {
            Encoding.openMarket(getActivity(), "com.rennotix.greenify.pro");
            return true;
        }
        return super.onPreferenceTreeClick(preferenceScreen, preference);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The mode is read on every resume, so the entry reflects a change made while the fragment
        // was in the background. Modes other than 2, 1 and -6 (the last only in an allowed region)
        // leave the entry's texts as they are.
        final int version = SharedHelper.getMode(getActivity(), true);
        final Preference donate = findPreference("donation");
        if (version == 2) {
            donate.setTitle(R.string.about_donation_title_donated);
            donate.setSummary(R.string.about_donation_summary_donated);
            donate.setSelectable(false);
        } else if (version == 1) {
            donate.setTitle(R.string.about_donation_title);
            donate.setSummary(R.string.about_donation_summary_donated);
        } else if (version == -6 && SharedHelper.isAllowedRegion(getActivity())) {
            donate.setTitle(R.string.about_donation_title_temp_granted);
            donate.setSummary(R.string.about_donation_summary_temp_granted);
        }
    }

    public AboutFragment(final int ignored) {
        super(0);
    }
}
