package com.rennotix.greenify;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppHibernator;
import unnamed.PackageChecker;
import unnamed.PackageUris;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WakeupTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before public void setUp() throws Exception {
		DeviceState.reset();
		PackageChecker.setRootMode(app, true);
	}

	/** A stopped app with a launcher activity is woken by starting it on a virtual display; a running one is left alone. */
	@Test public void wakesStoppedAppOnVirtualDisplay() throws Exception {
		DeviceState.install("com.example.a", true);
		final ComponentName main = new ComponentName("com.example.a", "com.example.a.Main");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, new IntentFilter(Intent.ACTION_MAIN) {{ addCategory(Intent.CATEGORY_LAUNCHER); }});
		AppHibernator.wakeup(app, PackageUris.buildPackageUri("com.example.a"), true, "tasker");
		final Intent started = shadowOf(app).getNextStartedActivity();
		assertNotNull(started);
		assertEquals(main, started.getComponent());

		DeviceState.install("com.example.b", false);
		AppHibernator.wakeup(app, PackageUris.buildPackageUri("com.example.b"), true, "tasker");
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
