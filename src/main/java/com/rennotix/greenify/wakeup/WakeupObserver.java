/*
 * Handles wake broadcasts whose extras give the woken package, its uid, the waker, a type and an
 * optional component. It builds a per-user package URI and drops the event if the app is missing,
 * disabled, hibernating or rejected by WakeupFilter. The wake is then recorded through
 * AppStateTracker. Only when recordWake returns true does it log an analytics event, skipped for
 * ignored components, and send a SCOUT broadcast restricted to this app's own package.
 */
package com.rennotix.greenify.wakeup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.UserHandle;

import java.util.Collections;
import java.util.HashSet;

import unnamed.AppHibernator;
import unnamed.AppStateTracker;
import unnamed.Capacity;
import unnamed.EventBuilder;
import unnamed.EventLogger;
import unnamed.IslandHelper;
import unnamed.LoggerProvider;
import unnamed.PackageUris;
import unnamed.WakeupFilter;

public class WakeupObserver extends BroadcastReceiver {

	@Override public final void onReceive(final Context context, final Intent intent) {
		final Intent i = intent;
		final Context c = context;
		// A missing uid extra defaults to 0, so the URI is built for the user that uid maps to.
		final int callingUid = i.getIntExtra("uid", 0);
		final String intentPackage = intent.getStringExtra("package");
		final Uri uriBlocked = PackageUris.buildPackageUriForUser(intentPackage, UserHandle.getUserHandleForUid(callingUid));
		final String qualifiedCaller = i.getStringExtra("waker");
		final String category = i.getStringExtra("type");
		final String qualifiedCalled = i.getStringExtra("component");
		if (uriBlocked == null) return;
		final ApplicationInfo ai = IslandHelper.getApplicationInfo(context, uriBlocked, 0);
		if (ai == null || ! ai.enabled || AppHibernator.isHibernating(ai)) return;
		if (! new WakeupFilter(c).accepts(uriBlocked)) return;
		// The component is preferred over the waker as the recorded name, and it is also the key
		// checked against IGNORED_COMPONENTS.
		final String qualified = qualifiedCalled != null ? qualifiedCalled : qualifiedCaller;
		// A false result ends handling, so neither the log event nor the SCOUT broadcast is sent.
		if (! new AppStateTracker(c).recordWake(uriBlocked, category, qualified, callingUid, null)) return;
		if (! IGNORED_COMPONENTS.contains(qualified)) {
			final EventLogger logger = (EventLogger) LoggerProvider.getLogger();
			final EventBuilder event = new EventBuilder(logger, "app_wakeup");
			event.putString("item_id", intentPackage);
			event.putString("item_category", category);
			event.putString("component", qualifiedCalled);
			event.putString("waker", qualifiedCaller);
			event.putInt(callingUid, "uid");
			event.log();
		}
		// setPackage limits delivery to receivers in this app.
		c.sendBroadcast(new Intent("com.rennotix.greenify.SCOUT").setPackage(c.getPackageName()));
	}

	/**
	 * Holds nine flattened component names, matched by exact string equality, so the same
	 * component written in another form, such as a full class name instead of the leading-dot
	 * short form, does not match.
	 */
	public static final HashSet<String> IGNORED_COMPONENTS = new HashSet<>(Capacity.of(9));
	static {
		Collections.addAll(IGNORED_COMPONENTS, new String[] {
				// GMS package (com.google.android.gms)
				"com.google.android.gms/.analytics.service.AnalyticsService",
				"com.google.android.gms/.ads.identifier.service.AdvertisingIdService",
				"com.google.android.gms/com.google.android.location.internal.GoogleLocationManagerService",
				// Google+ package (com.google.android.apps.plus)
				"com.google.android.apps.plus/.service.EsSyncAdapterService",
				"com.google.android.apps.plus/com.google.android.libraries.social.autobackup.AutoBackupSyncService",
				"com.google.android.apps.plus/com.google.android.apps.photos.service.GooglePhotoDownsyncService",
				// YouTube
				"com.google.android.youtube/.app.remote.YouTubeTvRouteProviderService",
				// Finsky package (com.android.vending)
				"com.android.vending/com.google.android.finsky.billing.iab.InAppBillingService",
				"com.android.vending/com.google.android.finsky.services.LicensingService",
		});
	}
}
