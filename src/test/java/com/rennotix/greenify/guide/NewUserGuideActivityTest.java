package com.rennotix.greenify.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.rennotix.greenify.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.ForceStopGuideFragment;
import unnamed.SetupGuidePage;
import unnamed.SetupWizardFragment;
import unnamed.WelcomeFragment;

@RunWith(RobolectricTestRunner.class)
public class NewUserGuideActivityTest {

    private static SetupWizardFragment page(final Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        final Fragment page = activity.getFragmentManager().findFragmentById(R.id.guide_container);
        return (SetupWizardFragment) page;
    }

    private static void next(final Activity activity) { page(activity).navigationBar.getNextButton().performClick(); }

    @Test public void walksForwardAndBackAndItsEndWritesWizardState() throws InterruptedException {
        final NewUserGuideActivity guide = Robolectric.buildActivity(NewUserGuideActivity.class).setup().get();
        assertTrue(page(guide) instanceof WelcomeFragment);
        assertEquals(10, PreferenceManager.getDefaultSharedPreferences(guide).getInt("wizardState", 0));

        next(guide);
        assertTrue(page(guide) instanceof ForceStopGuideFragment);
        page(guide).navigationBar.getBackButton().performClick();
        assertTrue(page(guide) instanceof WelcomeFragment);

        next(guide);
        next(guide);
        assertTrue(page(guide) instanceof SetupGuidePage);
        // the root check's answer or its time-out; the check's thread may still be posting its answer
        for (int i = 0; i < 100 && !page(guide).navigationBar.getNextButton().isEnabled(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        }
        assertTrue(page(guide).navigationBar.getNextButton().isEnabled());
        next(guide);
        assertEquals(20, PreferenceManager.getDefaultSharedPreferences(guide).getInt("wizardState", 0));
        assertTrue(guide.isFinishing());
    }
}
