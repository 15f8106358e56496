/*
 * Builds a feature patch for the "android" package from the listed feature classes, and keeps the
 * most recently constructed instance in a static field. It also tests whether a uid belongs to
 * this app by comparing it with the app's package uid, which is looked up once and cached.
 */
package com.rennotix.greenify.pro;

import android.content.pm.IPackageManager;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Build;

import unnamed.BatchCommitter;
import unnamed.FeaturePatch;
import unnamed.ForceStopping;
import unnamed.FreezeAsModification;
import unnamed.HibernateAll;
import unnamed.InteractiveCommitter;
import unnamed.JobSchedulerPatch;
import unnamed.LeakyBroadcasts;
import unnamed.Lockdown;
import unnamed.PackageManagers;
import unnamed.SystemHooks;
import unnamed.Wakelock;

/**
 * Greenify framework
 */
public class FrameworkPatch extends FeaturePatch {

	public static FrameworkPatch instance;

	public static final Class<?>[] featureClasses = new Class[] {
			SystemHooks.class,
			InteractiveCommitter.class,
			FreezeAsModification.class,
			ForceStopping.class,
			Lockdown.class,
			HibernateAll.class,
			BatchCommitter.class,
			LeakyBroadcasts.class,
			Wakelock.class,
			JobSchedulerPatch.class,
	};

	/**
	 * Binder identity is cleared so the package-manager call runs as this process rather than as
	 * the binder caller, and the finally block restores it. Any failure is ignored and leaves -1,
	 * so the next call tries the lookup again.
	 */
	public static boolean matchesUid(final int uid) {
		if (packageUid == -1) try {
			final IPackageManager pm = PackageManagers.get();
			final long calling_identity = Binder.clearCallingIdentity();
			try {
				// On N and later, these flags let the lookup also find the package when it is
				// uninstalled-but-kept or disabled.
				packageUid = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
						? pm.getPackageUid("com.rennotix.greenify", PackageManager.MATCH_UNINSTALLED_PACKAGES
						| PackageManager.MATCH_DISABLED_COMPONENTS, 0)
						: pm.getPackageUid("com.rennotix.greenify", 0, 0);
			} finally {
				Binder.restoreCallingIdentity(calling_identity);
			}
		} catch (final Exception ignored) {}
		// The remainder drops the per-user offset, so uid 1010123 in user 10 reduces to 10123 and
		// is compared as an app uid.
		return packageUid == uid % 100000;
	}

	public static int packageUid = -1;

	public FrameworkPatch() {
		super(featureClasses, "android", "com.rennotix.greenify", "features");
		instance = this;
	}
}
