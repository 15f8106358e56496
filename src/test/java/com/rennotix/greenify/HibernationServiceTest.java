package com.rennotix.greenify;

import android.app.Application;
import android.content.Intent;
import android.os.Binder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import moe.shizuku.api.Shizuku;
import unnamed.PackageChecker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * HibernationService in root mode and Shizuku mode, with a device that reports apps as still
 * running, and with root refused.
 */
@RunWith(RobolectricTestRunner.class)
public class HibernationServiceTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Before public void setUp() throws Exception {
		DeviceState.reset();
		PackageChecker.setRootMode(app, true);
	}

	/**
	 * Idles the work looper, where the stops run, and then the main looper, for what the work
	 * posts back.
	 */
	private HibernationService start(final Intent intent) {
		final HibernationService service = Robolectric.buildService(HibernationService.class, intent).create().startCommand(0, 1).get();
		shadowOf(service.workHandler.getLooper()).idle();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		return service;
	}

	private List<String> hibernatedBroadcasts() {
		return shadowOf(app).getBroadcastIntents().stream().filter(i -> "com.rennotix.greenify.action.PACKAGE_HIBERNATED".equals(i.getAction()))
				.map(i -> i.getData().getSchemeSpecificPart()).collect(Collectors.toList());
	}

	/** Root mode: both normal apps are force-stopped through su + am, and each hibernation is broadcast; all three go into the restricted bucket through su. */
	@Test public void hibernatesThroughRootShell() throws Exception {
		DeviceState.install("com.example.a", true);
		DeviceState.install("com.example.b", true);
		// Shallow packages only go into the restricted bucket. They are neither force-stopped nor
		// broadcast.
		start(new Intent("HIBERNATE").putStringArrayListExtra("packages_normal", new ArrayList<>(Arrays.asList("com.example.a", "com.example.b")))
				.putStringArrayListExtra("packages_shallow", new ArrayList<>(Arrays.asList("com.example.c"))));
		// Lines follow the order of the packages_normal list.
		assertEquals(Arrays.asList("0 com.example.a", "0 com.example.b"), DeviceState.lines("force-stop"));
		assertEquals(Arrays.asList("0 com.example.a restricted", "0 com.example.b restricted", "0 com.example.c restricted"), DeviceState.lines("set-standby-bucket"));
		assertEquals(Arrays.asList("com.example.a", "com.example.b"), hibernatedBroadcasts());
	}

	/** Non-root mode with Shizuku: the apps are force-stopped and put in the restricted bucket through "cmd activity". */
	@Test public void hibernatesThroughShizuku() throws Exception {
		// Shizuku gets a binder so it counts as available. The finally clears it so later tests do
		// not see it.
		PackageChecker.setRootMode(app, false);
		Shizuku.onBinderReceived(new Binder(), app.getPackageName());
		try {
			DeviceState.install("com.example.a", true);
			DeviceState.install("com.example.b", true);
			start(new Intent("HIBERNATE").putStringArrayListExtra("packages_normal", new ArrayList<>(Arrays.asList("com.example.a", "com.example.b"))));
			// The order of the stops is not checked here.
			assertTrue(DeviceState.lines("force-stop").containsAll(Arrays.asList("0 com.example.a", "0 com.example.b")));
			assertEquals(Arrays.asList("0 com.example.a restricted", "0 com.example.b restricted"), DeviceState.lines("set-standby-bucket"));
			// In this mode nothing goes through su at all.
			assertTrue(DeviceState.lines("su.log").isEmpty());
			assertEquals(Arrays.asList("com.example.a", "com.example.b"), hibernatedBroadcasts());
		} finally {
			Shizuku.onBinderReceived(null, null);
		}
	}

	/** An app the device still shows running is not broadcast as hibernated, and a user-initiated request toasts it. */
	@Test public void appStillRunningIsReported() throws Exception {
		// false: the device keeps showing the app as running after the stop.
		DeviceState.install("com.example.a", false);
		start(new Intent("HIBERNATE").putStringArrayListExtra("packages_normal", new ArrayList<>(Arrays.asList("com.example.a"))));
		assertTrue(hibernatedBroadcasts().isEmpty());
		// Without a "user_initiated" extra the request counts as user-initiated, so the toast
		// appears.
		assertEquals("Not hibernated: com.example.a", ShadowToast.getTextOfLatestToast());
	}

	/** Root refused: nothing is stopped. */
	@Test public void rootRefused() throws Exception {
		// This marker file makes su refuse.
		new java.io.File(DeviceState.DIR, "su_denied").createNewFile();
		DeviceState.install("com.example.a", false);
		start(new Intent("HIBERNATE").putStringArrayListExtra("packages_normal", new ArrayList<>(Arrays.asList("com.example.a"))).putExtra("user_initiated", false));
		assertTrue(DeviceState.lines("force-stop").isEmpty());
		// With user_initiated false there is no toast, even though nothing was stopped.
		assertEquals(null, ShadowToast.getTextOfLatestToast());
	}
}
