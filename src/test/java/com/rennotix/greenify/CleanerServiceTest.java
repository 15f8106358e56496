package com.rennotix.greenify;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.PowerManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import unnamed.GreenifiedAppStore;
import unnamed.HibernationMode;
import unnamed.PackageUris;
import unnamed.PreferenceKeys;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CleanerServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Used by other tests too. Each package is installed and added in Normal mode, so it is listed
     * under packages_normal.
     */
    public static void greenify(final Application app, final String... pkgs) {
        unnamed.BaseProvider.instance = null;     // the process-wide provider of an earlier test's application
        org.robolectric.shadows.ShadowContentResolver.setSyncAdapterTypes(new android.content.SyncAdapterType[0]);     // The device has no sync adapters
        final GreenifiedAppStore store = new GreenifiedAppStore(app);
        store.load();
        for (final String pkg : pkgs) {
            final PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            info.applicationInfo = new android.content.pm.ApplicationInfo();
            info.applicationInfo.packageName = pkg;
            info.applicationInfo.targetSdkVersion = 23;     // Not background-free, so Greenify hibernates it
            shadowOf(app.getPackageManager()).installPackage(info);
            store.add(PackageUris.buildPackageUri(pkg), pkg, HibernationMode.Normal.ordinal());
        }
        store.close();
    }

    /**
     * Consumes started services up to the first HIBERNATE and returns its normal-mode packages.
     * Returns null if there is none. Other services it passes are lost to later checks.
     */
    private List<String> nextHibernated() {
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; )
            if ("HIBERNATE".equals(i.getAction())) return i.getStringArrayListExtra("packages_normal");
        return null;
    }

    /** Screen off hibernates the greenified apps, again every 10 minutes while it stays off; USER_PRESENT revives the service. */
    @Test public void hibernatesAfterScreenOff() {
        PreferenceKeys.AutoHibernation.setEnabled(app, true);
        greenify(app, "com.example.a", "com.example.b");
        final CleanerService service = Robolectric.buildService(CleanerService.class).create().get();
        // The interactive state is set to off to match the screen-off broadcast that follows.
        shadowOf(app.getSystemService(PowerManager.class)).setIsInteractive(false);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        ShadowLooper.idleMainLooper();
        assertTrue(nextHibernated().containsAll(List.of("com.example.a", "com.example.b")));

        // With the screen still off, another HIBERNATE is expected after 10 minutes.
        ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.MINUTES);
        assertNotNull(nextHibernated());

        // Once the service is gone, USER_PRESENT should start CleanerService again. Other started
        // services are skipped.
        service.onDestroy();
        assertFalse(CleanerService.isRunning());
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(app).getNextStartedService();
        while (started != null && ! CleanerService.class.getName().equals(started.getComponent().getClassName()))
            started = shadowOf(app).getNextStartedService();
        assertNotNull(started);
    }
}
