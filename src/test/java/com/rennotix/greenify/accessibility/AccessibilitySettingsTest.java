package com.rennotix.greenify.accessibility;

import static org.junit.Assert.assertEquals;

import android.preference.PreferenceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccessibilitySettingsTest {

    /**
     * The screen works on the app's default preferences file (package name plus "_preferences")
     * and holds a single item.
     */
    @Test public void opensOnTheAppPreferences() {
        final PreferenceActivity activity = Robolectric.buildActivity(AccessibilitySettings.class).setup().get();
        assertEquals("com.rennotix.greenify_preferences", activity.getPreferenceManager().getSharedPreferencesName());
        assertEquals(1, activity.getPreferenceScreen().getPreferenceCount());
    }
}
