/*
 * Shows an accessibility settings screen by inflating preferences from an XML resource, after
 * passing the app's "<package>_preferences" file name and private mode to PreferenceFiles.use.
 */
package com.rennotix.greenify.accessibility;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.rennotix.greenify.R;

import unnamed.PreferenceFiles;

public class AccessibilitySettings extends PreferenceActivity {

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Use the app's default "<package>_preferences" file for these preferences
        PreferenceFiles.use(this, getPackageName() + "_preferences", MODE_PRIVATE);
        // Called only after the PreferenceFiles.use step above, so the preferences are inflated
        // once that call has been made.
        addPreferencesFromResource(R.xml.accessibility_settings);
    }
}
