/*
 * Maps package URIs to uids, caching one value per package name and combining it with the user id
 * each URI carries. A package-fully-removed broadcast drops that package's entry, so a later
 * lookup queries the package manager again. Only the Application constructor registers that
 * receiver, and onCleared unregisters it.
 */
package com.rennotix.greenify.engine.state;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.util.ArrayMap;

import java.util.Map;

import unnamed.PackageManagerWrapper;
import unnamed.PackageUris;
import unnamed.UidUtils;

/**
 * View model with caching for package-uid mapping.
 */
public class PackageUidCache extends AndroidViewModel {

	public PackageUidCache(final Application application) {
		super(application);
		mPackageManager = new PackageManagerWrapper(application);
		application.registerReceiver(mPackageRemovedReceiver, new IntentFilter(Intent.ACTION_PACKAGE_FULLY_REMOVED));
	}

	/**
	 * Registers no removal receiver, so entries cached through this instance are never
	 * invalidated.
	 */
	public PackageUidCache(final Context context) {
		super(null);
		mPackageManager = new PackageManagerWrapper(context);
	}

	public final int getUid(final Uri uri) {
		final String pkg_name = PackageUris.getPackageName(uri);
		final int user_id = PackageUris.getUserId(uri);
		// A negative user id yields -1, the same result as an unknown package.
		if (user_id < 0) return -1;
		Integer id = mUidCache.get(pkg_name);
		// The cache is keyed by package name only, so one lookup serves every user id; a failed
		// lookup caches nothing and is retried on the next call.
		if (id == null) try {
			// From N on, the flags let uninstalled or disabled packages still resolve; earlier
			// releases pass the caller's own user id instead.
			id = UidUtils.toUid(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
					? mPackageManager.pm.getPackageUid(pkg_name, PackageManager.MATCH_UNINSTALLED_PACKAGES | PackageManager.MATCH_DISABLED_COMPONENTS)
					: mPackageManager.pm.getPackageUid(pkg_name, UidUtils.getUserId(android.os.Process.myUserHandle())));
			mUidCache.put(pkg_name, id);
		} catch (final PackageManager.NameNotFoundException e) { return -1; }
		return UidUtils.getUid(user_id, id);
	}

	@Override public final void onCleared() {
		if (mApplication != null) mApplication.unregisterReceiver(mPackageRemovedReceiver);
	}

	private final BroadcastReceiver mPackageRemovedReceiver = new BroadcastReceiver() { @Override public final void onReceive(final Context context, final Intent intent) {
		final Uri data_uri = intent.getData();
		if (data_uri == null) return;
		// For a package broadcast, the scheme-specific part of the data URI is the package name.
		final String pkg = data_uri.getSchemeSpecificPart();
		mUidCache.remove(pkg);      // Package has just been fully removed.
	}};

	private final PackageManagerWrapper mPackageManager;
	/**
	 * Package name to the value from UidUtils.toUid, before the URI's user id is applied.
	 */
	private final Map<String, Integer> mUidCache = new ArrayMap<>();
}
