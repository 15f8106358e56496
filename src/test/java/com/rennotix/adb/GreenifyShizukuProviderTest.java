package com.rennotix.adb;

import android.app.Application;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;

import com.rennotix.greenify.DeviceState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import moe.shizuku.api.BinderContainer;
import moe.shizuku.api.Shizuku;
import unnamed.Capacity;
import unnamed.GrantPermissionTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GreenifyShizukuProviderTest {
	private static final Uri URI = Uri.parse("content://com.rennotix.greenify.shizuku");
	private static final String EXTRA = "moe.shizuku.privileged.api.intent.extra.BINDER";
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Reset before each test so the recorded command lines start empty.
	 */
	@Before public void setUp() throws Exception { DeviceState.reset(); }
	/**
	 * The binder is cleared so later tests do not see Shizuku as available.
	 */
	@After public void tearDown() { Shizuku.onBinderReceived(null, null); }

	/** Shizuku sends its binder to the provider; the app then runs the package service's shell command through it. */
	@Test public void binderServesPrivilegedCommands() throws Exception {
		// Checks the start state: with no binder the capacity is unsupported.
		assertFalse(Capacity.isSupported());
		final Bundle extras = new Bundle();
		extras.putParcelable(EXTRA, new BinderContainer(new Binder()));
		// The binder reaches the provider the way Shizuku sends it.
		app.getContentResolver().call(URI, "sendBinder", null, extras);
		assertTrue(GreenifyShizukuProvider.attached);
		assertTrue(Capacity.isSupported());
		final Bundle reply = app.getContentResolver().call(URI, "getBinder", null, new Bundle());
		// The class loader is set so the container can be read back from the bundle.
		reply.setClassLoader(BinderContainer.class.getClassLoader());
		assertNotNull(((BinderContainer) reply.getParcelable(EXTRA)).binder);

		new GrantPermissionTask(app, "android.permission.DUMP").doInBackground();
		// One pm grant line, with this package and permission.
		assertEquals(Arrays.asList("com.rennotix.greenify android.permission.DUMP"), DeviceState.lines("pm-grant"));
		assertTrue(DeviceState.lines("su.log").isEmpty());	// Not through root
	}
}
