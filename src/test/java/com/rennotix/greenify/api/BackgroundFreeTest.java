package com.rennotix.greenify.api;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BackgroundFreeTest {

    /**
     * A bare package whose target SDK is the only detail varied between cases.
     */
    private static void install(final Context context, final String pkg, final int target) {
        final PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.targetSdkVersion = target;
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    @Test public void qualifiesAppsTargetingBackgroundLimits_untilRemoved() {
        final Context context = RuntimeEnvironment.getApplication();
        unnamed.BaseProvider.instance = null;     // the process-wide provider of an earlier test's application
        // Target 33 qualifies and 23 does not. A package that was never installed does not qualify
        // either.
        install(context, "com.example.modern", 33);
        install(context, "com.example.legacy", 23);
        final BackgroundFree.Qualification qualification = BackgroundFree.Qualification.getInstance(context);
        assertTrue(qualification.isQualified("com.example.modern"));
        assertFalse(qualification.isQualified("com.example.legacy"));
        assertFalse(qualification.isQualified("com.example.absent"));

        // Removing the package alone leaves the cached answer. The ACTION_PACKAGE_REMOVED
        // broadcast drops it once the main looper is idled.
        shadowOf(context.getPackageManager()).removePackage("com.example.modern");
        assertTrue(qualification.isQualified("com.example.modern"));	// cached until the broadcast
        context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.fromParts("package", "com.example.modern", null)));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(qualification.isQualified("com.example.modern"));
    }
}
