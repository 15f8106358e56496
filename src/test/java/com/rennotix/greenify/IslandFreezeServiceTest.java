package com.rennotix.greenify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;

import unnamed.AppHibernator;
import unnamed.PackageUris;

@RunWith(RobolectricTestRunner.class)
public class IslandFreezeServiceTest {

    /**
     * The work runs on the private "mServiceLooper", read by reflection. It must be idled for the
     * Island intent to be sent.
     */
    private static void start(final Intent intent) {
        final IslandFreezeService service = Robolectric.buildService(IslandFreezeService.class, intent).create().startCommand(0, 1).get();
        shadowOf((Looper) ReflectionHelpers.getField(service, "mServiceLooper")).idle();
    }

    private static Intent freezeIntent(final Uri... apps) {
        return new Intent().putParcelableArrayListExtra("pkgUris", new ArrayList<>(Arrays.asList(apps)));
    }

    @Test public void freezesThePackagesThroughIsland() {
        final Application app = RuntimeEnvironment.getApplication();
        // "igoreState" false reaches Island as "always" false.
        start(freezeIntent(Uri.parse("package:com.a"), Uri.parse("package:com.b")).putExtra("igoreState", false));
        final Intent freeze = shadowOf(app).getNextStartedActivity();
        assertEquals("com.rennotix.island.action.FREEZE", freeze.getAction());
        // Several packages are joined with commas into one "packages:" URI, e.g. "com.a,com.b".
        assertEquals(Uri.fromParts("packages", "com.a,com.b", null), freeze.getData());
        assertEquals("com.rennotix.island", freeze.getPackage());
        assertFalse(freeze.getBooleanExtra("always", true));

        start(freezeIntent(Uri.parse("package:com.a")));     // one package, state ignored by default
        final Intent single = shadowOf(app).getNextStartedActivity();
        assertEquals("com.a", single.getData().getSchemeSpecificPart());
        assertTrue(single.getBooleanExtra("always", false));

        start(new Intent());                                 // nothing to freeze
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test public void wakingAFrozenAppAsksIslandToUnfreezeIt() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        DeviceState.install("com.a", "A", 0, 0).flags &= ~ ApplicationInfo.FLAG_INSTALLED;    // frozen by Island
        // Waking a package that is not installed asks Island to unfreeze it, instead of starting
        // it.
        AppHibernator.wakeup(app, PackageUris.buildPackageUri("com.a"), true, null);
        final Intent unfreeze = shadowOf(app).getNextStartedActivity();
        assertEquals("com.rennotix.island.action.UNFREEZE", unfreeze.getAction());
        assertEquals(Uri.fromParts("package", "com.a", null), unfreeze.getData());
        assertEquals("com.rennotix.island", unfreeze.getPackage());
    }
}
