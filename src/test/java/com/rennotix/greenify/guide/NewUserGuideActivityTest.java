package com.rennotix.greenify.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.rennotix.greenify.DeviceState;
import com.rennotix.greenify.R;
import com.rennotix.greenify.su.SuperUserEnsureService;

import java.io.File;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.ForceStopGuideFragment;
import unnamed.PackageChecker;
import unnamed.SetupGuidePage;
import unnamed.SetupWizardFragment;
import unnamed.WelcomeFragment;

@RunWith(RobolectricTestRunner.class)
public class NewUserGuideActivityTest {

    /**
     * Fragment transactions are committed through the main looper, so it is drained before each
     * page lookup.
     */
    private static SetupWizardFragment page(final Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        final Fragment page = activity.getFragmentManager().findFragmentById(R.id.guide_container);
        return (SetupWizardFragment) page;
    }

    private static void next(final Activity activity) { page(activity).navigationBar.getNextButton().performClick(); }

    /** Waits, without the 5-s time-out (the clock stands still), for the root check's answer to enable Next. */
    private static void rootAnswer(final Activity guide) throws InterruptedException {
        // At most 400 × 25 ms, that is 10 s of real time, for the check on its own thread to
        // answer.
        for (int i = 0; i < 400 && !page(guide).navigationBar.getNextButton().isEnabled(); i++) Thread.sleep(25);
        assertTrue(page(guide).navigationBar.getNextButton().isEnabled());
    }

    @Test public void walksForwardAndBackAndItsEndWritesWizardState() throws Exception {
        DeviceState.reset();
        DeviceState.platformPermissions();
        final NewUserGuideActivity guide = Robolectric.buildActivity(NewUserGuideActivity.class).setup().get();
        assertTrue(page(guide) instanceof WelcomeFragment);
        // Opening the guide stores wizardState 10, and finishing it stores 20.
        assertEquals(10, PreferenceManager.getDefaultSharedPreferences(guide).getInt("wizardState", 0));

        next(guide);
        assertTrue(page(guide) instanceof ForceStopGuideFragment);
        page(guide).navigationBar.getBackButton().performClick();
        assertTrue(page(guide) instanceof WelcomeFragment);

        // Two Next taps lead from welcome through the force-stop guide to the setup page.
        next(guide);
        next(guide);
        assertTrue(page(guide) instanceof SetupGuidePage);
        // su granted: root mode, READ_LOGS granted through su, and SuperUserEnsureService started for the other grants
        rootAnswer(guide);
        assertFalse(PackageChecker.isNonRootMode(guide));
        // Exactly one grant is recorded, as package then permission.
        assertEquals(Collections.singletonList("com.rennotix.greenify android.permission.READ_LOGS"), DeviceState.lines("pm-grant"));
        assertFalse(DeviceState.lines("su.log").isEmpty());
        // filterEquals compares action, data, type, class and categories, but not extras.
        assertTrue(SuperUserEnsureService.createCheckIntent(guide).filterEquals(shadowOf(guide.getApplication()).getNextStartedService()));
        next(guide);
        assertEquals(20, PreferenceManager.getDefaultSharedPreferences(guide).getInt("wizardState", 0));
        assertTrue(guide.isFinishing());
    }

    /** su refused: the root page answers non-root. */
    @Test public void rootRefusedAnswersNonRoot() throws Exception {
        DeviceState.reset();
        // The "su_denied" file makes su refuse.
        new File(DeviceState.DIR, "su_denied").createNewFile();
        final NewUserGuideActivity guide = Robolectric.buildActivity(NewUserGuideActivity.class).setup().get();
        next(guide);
        next(guide);
        rootAnswer(guide);
        assertTrue(PackageChecker.isNonRootMode(guide));
        // No grant is made when su refuses.
        assertTrue(DeviceState.lines("pm-grant").isEmpty());
    }
}
