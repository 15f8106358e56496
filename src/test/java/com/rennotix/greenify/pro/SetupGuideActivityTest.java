package com.rennotix.greenify.pro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.rennotix.greenify.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SetupGuideActivityTest {

    /**
     * The guide enables only the step after the last one done. With no Xposed installer package,
     * only its install button is active and it opens the installer's module page. Once the package
     * is present, only the framework step is active.
     */
    @Test public void guideOffersTheNextStepOnly() {
        SetupGuideActivity activity = Robolectric.buildActivity(SetupGuideActivity.class).setup().get();
        assertTrue(activity.findViewById(R.id.btn_install_xposed).isEnabled());
        assertFalse(activity.findViewById(R.id.btn_setup_framework).isEnabled());
        activity.findViewById(R.id.btn_install_xposed).performClick();
        final Intent browse = shadowOf(activity).getNextStartedActivity();
        assertEquals("http://repo.xposed.info/module/de.robv.android.xposed.installer", browse.getDataString());

        final PackageInfo installer = new PackageInfo();
        installer.packageName = "de.robv.android.xposed.installer";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installer);
        // A fresh activity is built so the guide checks again, now with the installer package
        // known to the package manager.
        activity = Robolectric.buildActivity(SetupGuideActivity.class).setup().get();
        assertFalse(activity.findViewById(R.id.btn_install_xposed).isEnabled());
        assertTrue(activity.findViewById(R.id.btn_setup_framework).isEnabled());
    }

    @Test public void activatedFrameworkClosesTheGuide() {
        // Creating a FrameworkPatch counts as an activated framework. Its static instance is
        // cleared in finally, so later tests in the same run still get the guide.
        new FrameworkPatch();
        try {
            assertTrue(Robolectric.buildActivity(SetupGuideActivity.class).setup().get().isFinishing());
        } finally { FrameworkPatch.instance = null; }
    }
}
