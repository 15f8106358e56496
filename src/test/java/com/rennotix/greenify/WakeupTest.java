/*
 * Exercises AppHibernator.wakeup in root mode against the faked DeviceState. One case gives a
 * stopped app a launcher activity and expects wakeup to start it and release the extra display,
 * while a running app gets no launch. The other case turns on shallow hibernation, adds a second
 * user with a serial number, and expects the wakeup for that user to be logged as a set-inactive
 * command.
 */
package com.rennotix.greenify;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.display.DisplayManager;
import android.net.Uri;
import android.os.Binder;
import android.os.UserHandle;
import android.os.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import moe.shizuku.api.Shizuku;

import unnamed.AppHibernator;
import unnamed.PackageChecker;
import unnamed.PackageUris;
import unnamed.PreferenceKeys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WakeupTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before public void setUp() throws Exception {
		// Each case starts from a reset DeviceState with root mode on.
		DeviceState.reset();
		PackageChecker.setRootMode(app, true);
	}

	/** A stopped app with a launcher activity is woken by starting it on a virtual display; a running one is left alone. */
	@Test public void wakesStoppedAppOnVirtualDisplay() throws Exception {
		// The boolean is true here and false for com.example.b below; the two cases separate the
		// stopped app from the running one.
		DeviceState.install("com.example.a", true);
		final ComponentName main = new ComponentName("com.example.a", "com.example.a.Main");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
		// An activity with a MAIN and LAUNCHER filter gives wakeup a component to start.
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, new IntentFilter(Intent.ACTION_MAIN) {{ addCategory(Intent.CATEGORY_LAUNCHER); }});
		AppHibernator.wakeup(app, PackageUris.buildPackageUri("com.example.a"), true, "tasker");
		final Intent started = shadowOf(app).getNextStartedActivity();
		assertNotNull(started);
		// The started intent targets exactly the launcher activity.
		assertEquals(main, started.getComponent());
		assertEquals(1, app.getSystemService(DisplayManager.class).getDisplays().length);	// the virtual display is released

		DeviceState.install("com.example.b", false);
		AppHibernator.wakeup(app, PackageUris.buildPackageUri("com.example.b"), true, "tasker");
		// The running app gets no launch, so the queue of started activities stays empty.
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	/** Shallow hibernation with Shizuku: a forced wakeup for another user clears the app's inactive flag through "cmd activity set-inactive". */
	@Test public void forcedWakeupClearsInactive() throws Exception {
		// Turns on shallow hibernation by default, the mode this case depends on.
		PreferenceKeys.ShallowHibernationByDefault.setEnabled(app, true);
		DeviceState.install("com.example.a", false);
		shadowOf(app.getSystemService(UserManager.class)).addUser(10, "work", 0);
		// User id 10 gets serial number 110; the URI below names the user by serial, so wakeup has
		// to map 110 back to 10.
		shadowOf(app.getSystemService(UserManager.class)).setSerialNumberForUser(UserHandle.of(10), 110);
		// The binder is handed over before the call and taken away with null in the finally block,
		// so it does not stay in place for later cases even if wakeup throws.
		Shizuku.onBinderReceived(new Binder(), app.getPackageName());
		try {
			// The fragment usn=110 selects the work user, and true forces the wakeup.
			AppHibernator.wakeup(app, Uri.parse("package:com.example.a#usn=110"), true, "tasker");
		} finally {
			Shizuku.onBinderReceived(null, null);
		}
		// The logged line lists user id, package and the new inactive value: 10 com.example.a
		// false.
		assertEquals(Collections.singletonList("10 com.example.a false"), DeviceState.lines("set-inactive"));
	}
}
