/*
 * Caches, per package name, whether PackageQualifier accepts that package, in a provider object
 * returned by getInstance. getInstance creates the instance when none is set and registers a
 * package-broadcast receiver once. isQualified goes through queryQualified, which answers from the
 * cache or asks PackageQualifier and stores the answer. The receiver removes a package's entry
 * when it is removed or changed, so the next query checks it again.
 */
package com.rennotix.greenify.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.SystemClock;

import com.rennotix.android.content.IntentFilters;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.BaseProvider;
import unnamed.PackageQualifier;

public final class BackgroundFree {

	/** Provider that caches per-package qualification results; it must be declared in AndroidManifest.xml. */
	public static class Qualification extends BaseProvider {

		public final boolean isQualified(final String packageName) {
			// Because && short-circuits, isEnabled is only consulted when the package qualifies;
			// the cached value never depends on it.
			return queryQualified(packageName) && PackageQualifier.isEnabled();
		}

		public final boolean queryQualified(final String packageName) {
			boolean qualified;
			Boolean cache = mQualifiedCache.get(packageName);
			// A missing key yields null, so a cached false is still a hit and is not rechecked.
			if (cache != null) qualified = cache;
			else {
				SystemClock.uptimeMillis();
				qualified = PackageQualifier.checkPackage(getContext(), packageName);
				SystemClock.uptimeMillis();
				// Both true and false results are stored.
				mQualifiedCache.put(packageName, qualified);
			}
			return qualified;
		}

		public static Qualification getInstance(final Context context) {
			final Context app_ctx = context.getApplicationContext();
			Qualification qualification;
			if (instance == null) {
				final ProviderInfo info = findProviderInfo(app_ctx, Qualification.class);
				// Callers get an IllegalStateException when the provider is absent from the
				// manifest.
				if (info == null) throw new IllegalStateException(Qualification.class + " not declared in AndroidManifest.xml");
				instance = createInstance(app_ctx, info.authority);
			}
			qualification = (Qualification) instance;
			// Register only once, to drop cached results of removed or changed packages.
			if (! qualification.mReceiverRegistered.getAndSet(true)) {
				final IntentFilter filter = IntentFilters.createWithActions(Intent.ACTION_PACKAGE_REMOVED, Intent.ACTION_PACKAGE_CHANGED);
				filter.addDataScheme("package");	// Package broadcasts carry "package:" data, unmatched without the scheme.
				qualification.getContext().registerReceiver(qualification.mPackageRemovalReceiver, filter);
			}
			return qualification;
		}

		private final BroadcastReceiver mPackageRemovalReceiver = new BroadcastReceiver() {
			@Override public final void onReceive(final Context context, final Intent intent) {
				final Uri data = intent.getData();
				if (data == null) return;
				// For data "package:com.example.app" this yields "com.example.app", the cache key
				// used by queryQualified.
				final String package_name = data.getSchemeSpecificPart();
				if (package_name == null) return;
				mQualifiedCache.remove(package_name);
			}
		};
		private final AtomicBoolean mReceiverRegistered = new AtomicBoolean();
		private final Map<String, Boolean> mQualifiedCache = new HashMap<>();
	}
}
