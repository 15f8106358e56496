/*
 * Runs in the background while the HibernationStore has entries. After each start command it posts
 * a check to the main thread five seconds later. It also listens for screen on, screen off and
 * user-present broadcasts. START_STICKY makes the system restart it with a null intent after it is
 * killed.
 */
package com.rennotix.greenify;

import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;

import com.rennotix.greenify.util.HibernationStore;

import java.util.Set;

public class SentryService extends Service {

	@Override public IBinder onBind(final Intent intent) {
		return null;		// Bind operation is not supported.
	}

	@Override public int onStartCommand(final Intent intent, final int startFlags, final int startId) {
		// The store is reloaded on first start and whenever the intent's "update" extra is true or
		// absent. A sticky restart with a null intent keeps the store already loaded.
		if (settings == null || intent != null && intent.getBooleanExtra("update", true))
			settings = new HibernationStore(this);
		// Nothing to hibernate, so the service stops; the check scheduled below is taken away
		// again in onDestroy.
		if (settings.isEmpty()) stopSelf();
		if (intent == null) {
			// Restarted by the OS after the service was killed.
			Log.w("Sentry", "Service is restarted.");
		} else {
			Log.i("Sentry", "Service is started.");
		}
		scheduleCheck();
		return START_STICKY;
	}

	@Override public void onCreate() {
		super.onCreate();
		powerManager = (PowerManager) getSystemService(POWER_SERVICE);
		notificationBuilder = new Notification.Builder(this);
		IntentFilter filter = new IntentFilter(Intent.ACTION_USER_PRESENT);
		filter.addAction(Intent.ACTION_SCREEN_ON);
		registerReceiver(userPresentReceiver, filter);
		registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
	}

	@Override public void onDestroy() {
		handler.removeCallbacks(periodicCheck);
		unregisterReceiver(userPresentReceiver);
		unregisterReceiver(screenOffReceiver);
		super.onDestroy();
	}

	final void scheduleCheck() {
		// Removing first makes repeated calls restart the five-second delay instead of queuing
		// several checks.
		handler.removeCallbacks(periodicCheck);
		handler.postDelayed(periodicCheck, 5000);
	}

	void updateNotification(final Set<String> pending_apps) {
		notificationBuilder.setContentTitle("Apps pending hibernation").setSmallIcon(R.drawable.ic_launcher).setContentIntent(null);
	}

	final Runnable periodicCheck = new PeriodicCheckTask(this);
	/**
	 * Created along with the service, so its callbacks run on the main thread that constructs it.
	 */
	final Handler handler = new Handler();
	private final BroadcastReceiver userPresentReceiver = new UserPresentReceiver(this);
	private final BroadcastReceiver screenOffReceiver = new ScreenOffReceiver(this);
	private Notification.Builder notificationBuilder;
	HibernationStore settings;
	PowerManager powerManager;
}
