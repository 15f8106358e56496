/*
 * Checks the about screen built from R.xml.about. The test registers a browser so the homepage
 * VIEW intent resolves, starts AboutDialog with the layout in its extras, and inspects the
 * PreferenceFragment placed in the content view. It checks the version and donation titles and
 * that clicking the homepage item starts exactly one activity for the homepage URI.
 */
package com.rennotix.greenify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AboutDialogTest {

    @Test public void showsItsItemsWithTheVersion() {
        final Application app = RuntimeEnvironment.getApplication();
        final ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = browser.activityInfo.name = "browser";
        // Registers a fake activity for the homepage VIEW intent, so the test package manager can
        // resolve it.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://greenify.example.com/")), browser);
        // The preference layout is passed in the "xml" extra; setup takes the activity through
        // create, start and resume.
        final AboutDialog about = Robolectric.buildActivity(AboutDialog.class, new Intent(app, AboutDialog.class).putExtra("xml", R.xml.about)).setup().get();
        // Idling the main looper lets posted work, such as the fragment transaction, finish before
        // the fragment is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        final PreferenceFragment items = (PreferenceFragment) about.getFragmentManager().findFragmentById(android.R.id.content);
        // The expected title is the about_version string, a space, and the version name, 1.0 in
        // this build.
        assertEquals(app.getString(R.string.about_version) + " 1.0", items.findPreference("version").getTitle().toString());
        assertEquals(app.getString(R.string.about_donation_title), items.findPreference("donation").getTitle().toString());
        assertNotNull(items.findPreference("homepage"));
        // A tap on the homepage opens the browser once.
        ReflectionHelpers.callInstanceMethod(items.findPreference("homepage"), "performClick",
                ReflectionHelpers.ClassParameter.from(PreferenceScreen.class, items.getPreferenceScreen()));
        assertEquals(Uri.parse("https://greenify.example.com/"), shadowOf(app).getNextStartedActivity().getData());
        // getNextStartedActivity removes each started intent from the queue, so null here rules
        // out a second launch.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
