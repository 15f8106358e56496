/*
 * Background service that, on creation, opens the engine data store, schedules a periodic alarm
 * aimed back at itself, registers a receiver for package-restart broadcasts and attaches a content
 * listener; onDestroy tears each of these down again. Alarm ticks and content changes all arrive
 * as start requests built by buildIntent. onStartCommand answers every start request by calling
 * disable, which stops the service and disables its component, so onDestroy follows. The restart
 * receiver and the whitelist manager share package keys built by PackageUri.from.
 */
package com.rennotix.greenify.notification.gadget;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.IBinder;

import com.rennotix.greenify.GreenifyApplication;
import com.rennotix.greenify.engine.data.EngineDataStore;

import unnamed.ContentMonitor;
import unnamed.HibernationWhitelist;
import unnamed.PackageRestartedTask;
import unnamed.PackageUri;
import unnamed.PeriodicAlarm;
import unnamed.ServiceInitializer;
import unnamed.UriTracker;

/**
 * Background service for Notification Gadget
 */
@Deprecated
public class NotificationService extends Service {

	public static final int NOTIFICATION_ID = 1000;
	/**
	 * Both callbacks react the same way: a change or a deletion of the watched content sends a
	 * non-forced start request, which onStartCommand turns into disabling the service.
	 */
	public final ContentMonitor.ContentListener contentListener = new ContentMonitor.ContentListener() {
		@Override
		public final void onChange(final Uri contentUri) {
			contentUri.toString();
			startService(buildIntent(NotificationService.this, false));
		}

		@Override
		public final void onDelete(final Uri contentUri) {
			contentUri.toString();
			startService(buildIntent(NotificationService.this, false));
		}
	};
	/**
	 * URIs tracked for hibernation; PackageRestartReceiver removes a restarted package's URI from
	 * here.
	 */
	public final UriTracker hibernationUris = new UriTracker();
	public ContentMonitor.Observer contentObserver;

	@Override
	public IBinder onBind(final Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		new ServiceInitializer(this).initialize();
		final EngineDataStore store = new EngineDataStore(this);
		store.open();
		// Assigned only after open() returns, and closed in onDestroy, which relies on onCreate
		// having completed.
		dataStore = store;
		// The alarm fires a service PendingIntent with request code 50. FLAG_UPDATE_CURRENT makes
		// a repeated onCreate reuse that PendingIntent and refresh its extras instead of creating
		// a second one.
		periodicAlarm = new PeriodicAlarm(this, PendingIntent.getService(this, 50, buildIntent(this, false), PendingIntent.FLAG_UPDATE_CURRENT));

		whitelistManager = new HibernationWhitelist(this);
		final IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_RESTARTED);
		// ACTION_PACKAGE_RESTARTED carries a package: data URI, and a filter without a data scheme
		// would not match such intents.
		filter.addDataScheme("package");
		// Kept in a field so onDestroy can unregister the same instance.
		registerReceiver(packageRestartReceiver = new PackageRestartReceiver(), filter);

		(contentObserver = new ContentMonitor.Observer(this)).addListener(contentListener);
	}

	@Override
	public int onStartCommand(final Intent intent, final int flags, final int startId) {
		disable(this);
		return Service.START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		final PeriodicAlarm alarm = periodicAlarm;
		// Undoes the alarm in full: its receiver, the scheduled AlarmManager intent and any task
		// posted on the shared handler. Together these keep any tick from starting the service
		// after destruction.
		alarm.context.getApplicationContext().unregisterReceiver(alarm.receiver);
		((AlarmManager) alarm.context.getSystemService(Context.ALARM_SERVICE)).cancel(alarm.alarmIntent);
		GreenifyApplication.handler.removeCallbacks(alarm.task);
		unregisterReceiver(packageRestartReceiver);
		((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
		((NotificationManager) whitelistManager.context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(HibernationWhitelist.NOTIFICATION_ID);
		contentObserver.removeListener(contentListener);
		contentObserver = null;
		dataStore.close();
	}

	public final class PackageRestartReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(final Context context, final Intent intent) {
			final Uri data = intent.getData();
			// A broadcast without a data URI is ignored. For data package:com.example.app,
			// getSchemeSpecificPart yields com.example.app, and that becomes the key removed from
			// the whitelist and from hibernationUris.
			if (data == null) return;
			String.format("PACKAGE_RESTARTED: %s", data.getSchemeSpecificPart());
			String.format("remove app from hibernation white-list: app=%s", data.getSchemeSpecificPart());
			whitelistManager.whitelist.remove(PackageUri.from(data.getSchemeSpecificPart()));
			final Uri uri = PackageUri.from(data.getSchemeSpecificPart());
			System.nanoTime();
			hibernationUris.uris.remove(uri);
			// The follow-up task runs one second later through the application's postDelayed.
			GreenifyApplication.postDelayed(new PackageRestartedTask(context), 1000L);
		}
	}

	public PackageRestartReceiver packageRestartReceiver;

	public PeriodicAlarm periodicAlarm;
	public HibernationWhitelist whitelistManager;
	public EngineDataStore dataStore;

	public static Intent buildIntent(final Context context, final boolean forceRefresh) {
		// Explicit intent through the application context, carrying operation 1 and the force
		// flag; every caller in this class passes false.
		return (new Intent(context.getApplicationContext(), NotificationService.class)).putExtra("operation", 1).putExtra("force", forceRefresh);
	}

	public static void disable(final Context context) {
		final ComponentName ccn = new ComponentName(context, NotificationService.class);
		context.stopService((new Intent()).setComponent(ccn));
		// The component is stopped first and then disabled; DONT_KILL_APP keeps the app process
		// alive when the enabled state changes.
		context.getPackageManager().setComponentEnabledSetting(ccn, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
	}
}
