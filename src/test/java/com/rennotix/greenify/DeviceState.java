package com.rennotix.greenify;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PermissionInfo;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** The device's state as the stand-in programs in stubs/bin keep it (folder $GREENIFY_DEVICE_STATE). */
public final class DeviceState {
	/**
	 * Falls back to /tmp/greenify-device when the variable is unset. DozeServiceTest reads the
	 * variable directly: without it, that test looks for dumpsys.log in the working directory.
	 */
	public static final File DIR = new File(System.getenv().getOrDefault("GREENIFY_DEVICE_STATE", "/tmp/greenify-device"));

	public static void reset() throws IOException {
		// Creating the folder first keeps listFiles from returning null. Only plain files or empty
		// folders can be deleted; anything else makes Files.delete throw.
		DIR.mkdirs();
		for (final File f : DIR.listFiles()) Files.delete(f.toPath());
	}

	public static List<String> lines(final String name) throws IOException {
		final File f = new File(DIR, name);
		// A missing file reads as no lines.
		return f.exists() ? Files.readAllLines(f.toPath()) : Collections.emptyList();
	}

	/** Installs an app; "stopped" is the state the device shows once it is force-stopped. */
	public static void install(final String pkg, final boolean stopped) {
		final PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		// The force-stopped state is FLAG_STOPPED on top of FLAG_INSTALLED.
		info.applicationInfo.flags = ApplicationInfo.FLAG_INSTALLED | (stopped ? ApplicationInfo.FLAG_STOPPED : 0);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	/** Installs an enabled app with a label, the given flags (besides FLAG_INSTALLED) and target SDK; returns its info. */
	public static ApplicationInfo install(final String pkg, final String label, final int flags, final int targetSdk) {
		final PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		info.applicationInfo.nonLocalizedLabel = label;
		// FLAG_INSTALLED is always added, whatever flags are passed.
		info.applicationInfo.flags = flags | ApplicationInfo.FLAG_INSTALLED;
		info.applicationInfo.enabled = true;
		info.applicationInfo.targetSdkVersion = targetSdk;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
		return info.applicationInfo;
	}

	/** The platform's entry for READ_LOGS (signature|privileged|development), which the root check looks up; Robolectric has none. */
	public static void platformPermissions() {
		final PermissionInfo info = new PermissionInfo();
		info.name = "android.permission.READ_LOGS";
		info.packageName = "android";
		info.protectionLevel = PermissionInfo.PROTECTION_SIGNATURE | PermissionInfo.PROTECTION_FLAG_PRIVILEGED | PermissionInfo.PROTECTION_FLAG_DEVELOPMENT;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addPermissionInfo(info);
	}
}
