package com.rennotix.greenify.su;

import android.content.Intent;
import android.os.Looper;

import com.rennotix.greenify.DeviceState;
import com.rennotix.greenify.pro.GreenifySettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SuperUserEnsureServiceTest {

	/**
	 * DeviceState is reset before each test, so a su_denied marker or pm-grant lines left by the
	 * other test never leak in.
	 */
	@Before public void setUp() throws Exception { DeviceState.reset(); }

	/**
	 * Runs the service with the intent and waits for it to stop itself, at most 200 × 25 ms = 5 s.
	 * It then returns the "pm-grant" lines recorded by then, empty if nothing was granted.
	 */
	private List<String> check(final Intent intent) throws Exception {
		final SuperUserEnsureService service = Robolectric.buildService(SuperUserEnsureService.class, intent).create().startCommand(0, 1).get();
		// The IntentService stops itself once its worker thread has handled the intent.
		for (int i = 0; i < 200 && ! shadowOf(service).isStoppedBySelf(); i++) {
			Thread.sleep(25);
			// The main looper is idled on every pass so that work posted back from the worker
			// thread actually runs.
			shadowOf(Looper.getMainLooper()).idle();
		}
		return DeviceState.lines("pm-grant");
	}

	/** Root chosen in the settings starts CHECK_SU, which asks su for root, then grants the shell-only permissions through it. */
	@Test public void grantsThroughRoot() throws Exception {
		final GreenifySettings settings = Robolectric.buildActivity(GreenifySettings.class).setup().get();
		// Services started while the settings screen was set up are dropped, so the next started
		// service is the one the mode change starts.
		shadowOf(settings.getApplication()).clearStartedServices();
		settings.onPreferenceChange(settings.findPreference("working_mode"), "root");
		final List<String> grants = check(shadowOf(settings.getApplication()).getNextStartedService());
		assertEquals(Arrays.asList("com.rennotix.greenify android.permission.READ_LOGS", "com.rennotix.greenify android.permission.WRITE_SECURE_SETTINGS",
				"com.rennotix.greenify android.permission.DUMP"), grants);
	}

	/** Another action is ignored; so is everything while su refuses root. */
	@Test public void otherActionOrRootRefused() throws Exception {
		assertTrue(check(new Intent(RuntimeEnvironment.getApplication(), SuperUserEnsureService.class).setAction("other")).isEmpty());
		// With this marker present the fake su refuses root, so even a real CHECK_SU intent grants
		// nothing.
		new File(DeviceState.DIR, "su_denied").createNewFile();
		assertTrue(check(SuperUserEnsureService.createCheckIntent(RuntimeEnvironment.getApplication())).isEmpty());
	}
}
