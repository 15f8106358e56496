package com.rennotix.greenify;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The service opens each app's Settings info page through HibernationLaunchpad, one app at a time.
 */
@RunWith(RobolectricTestRunner.class)
public class HibernationRestrictedServiceTest {

    @Test public void opensEachAppInfoPageThroughTheLaunchpad() {
        final Application app = RuntimeEnvironment.getApplication();
        A11yDevice.install(app, "com.example.one", "com.example.two");
        shadowOf(app).grantPermissions("android.permission.DISABLE_KEYGUARD");
        A11yDevice.connect(app);

        final HibernationRestrictedService service = Robolectric.buildService(HibernationRestrictedService.class,
                new Intent("HIBERNATE").putStringArrayListExtra("packages_normal", new ArrayList<>(Arrays.asList("com.example.one", "com.example.two")))
                        .putExtra("user_initiated", false)).create().startCommand(0, 1).get();
        // The work is queued on the service's own looper, which must be idled before the first
        // page opens.
        shadowOf(service.looper).idle();
        // Only one page is open at a time. The next app waits until the one shown is
        // force-stopped.
        final String first = openedPackage(app);

        // Settings force-stopped it: the next app's page opens.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_RESTARTED, Uri.fromParts("package", first, null)));
        // The broadcast is delivered only when the main looper runs.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        final String second = openedPackage(app);
        // Compared as sets: which app comes first is not checked.
        assertEquals(new java.util.HashSet<>(Arrays.asList("com.example.one", "com.example.two")), new java.util.HashSet<>(Arrays.asList(first, second)));
    }

    @Test public void lockRequestDimsFirstThenOpensThePage() {
        final Application app = RuntimeEnvironment.getApplication();
        A11yDevice.install(app, "com.example.one");
        shadowOf(app).grantPermissions("android.permission.DISABLE_KEYGUARD");
        A11yDevice.connect(app);
        final HibernationRestrictedService service = Robolectric.buildService(HibernationRestrictedService.class,
                new Intent("HIBERNATE").putStringArrayListExtra("packages_normal", new ArrayList<>(Arrays.asList("com.example.one")))
                        .putExtra("lock", true)).create().startCommand(0, 1).get();
        shadowOf(service.looper).idle();
        // With "lock", the service first starts the dimmer ("SHOW"). No page opens until
        // DIMMER_SHOWN comes back.
        final Intent dimmer = shadowOf(app).getNextStartedService();
        assertEquals("SHOW", dimmer.getAction());
        assertEquals(2097288, dimmer.getIntExtra("flags", 0));
        app.sendBroadcast(new Intent("com.rennotix.greenify.action.DIMMER_SHOWN"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("com.example.one", openedPackage(app));
    }

    /** The launchpad started, and the app-info page it forwards to. */
    private static String openedPackage(final Application app) {
        // The Settings page is started from the launchpad, so the launchpad is checked first and
        // then run to get it.
        final Intent launch = shadowOf(app).getNextStartedActivity();
        assertEquals(HibernationLaunchpad.class.getName(), launch.getComponent().getClassName());
        final HibernationLaunchpad launchpad = Robolectric.buildActivity(HibernationLaunchpad.class, launch).setup().get();
        final Intent details = shadowOf(launchpad).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        // The package name is the scheme-specific part of the "package:" data URI.
        return details.getData().getSchemeSpecificPart();
    }
}
