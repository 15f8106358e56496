package com.rennotix.greenify;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppHibernator;
import unnamed.PackageInfoHelper;
import unnamed.FirebaseCollectionManager;
import unnamed.PackageUris;
import unnamed.ServiceTask;

/** Hibernates the packages of Intent("HIBERNATE") in the foreground: force-stop for "packages_normal", standby bucket for "packages_shallow". */
public class HibernationService extends Service {

	/** 1 while a request is being handled, else 0. */
	public static int serviceState;

	public Handler workHandler;
	public final Handler mainHandler = new Handler(Looper.getMainLooper());

	@Override public final IBinder onBind(final Intent intent) { return null; }

	@Override public final void onCreate() {
		// One thread handles the requests one after another, off the main thread.
		final HandlerThread thread = new HandlerThread("Hibernation");
		thread.start();
		workHandler = new Handler(thread.getLooper());
	}

	@Override public final int onStartCommand(final Intent intent, final int flags, final int startId) {
		final NotificationManager nm = getSystemService(NotificationManager.class);
		// Creating an existing channel again leaves its settings as they are, so this is repeated
		// on every start.
		nm.createNotificationChannel(new NotificationChannel("hibernation", getString(R.string.notification_hibernating), NotificationManager.IMPORTANCE_MIN));
		// Goes foreground before the work starts, so the hibernation runs as a foreground service.
		startForeground(1, new Notification.Builder(this, "hibernation").setSmallIcon(R.drawable.ic_shortcut_hibernate)
				.setContentTitle(getString(R.string.notification_hibernating)).build());
		workHandler.post(() -> {
			hibernate(intent);
			// Stops only if no newer start arrived meanwhile, so queued requests still run.
			stopSelf(startId);
		});
		// A request lost to a kill is not redelivered.
		return START_NOT_STICKY;
	}

	@Override public final void onDestroy() {
		// Messages already due still run before the thread ends.
		workHandler.getLooper().quitSafely();
	}

	public final void hibernate(final Intent intent) {
		// Reset in finally, so it returns to 0 even when hibernation throws.
		serviceState = 1;
		try {
			final ArrayList<Uri> left = new ArrayList<>();
			final ArrayList<Uri> normal = toUris(intent.getStringArrayListExtra("packages_normal"));
			if (! normal.isEmpty()) left.addAll(AppHibernator.hibernate(this, normal));
			final ArrayList<Uri> shallow = toUris(intent.getStringArrayListExtra("packages_shallow"));
			if (! shallow.isEmpty()) left.addAll(AppHibernator.restrictStandbyBucket(this, shallow));
			// Without the extra, the request counts as user initiated.
			if (! left.isEmpty() && intent.getBooleanExtra("user_initiated", true)) {
				final List<String> names = new ArrayList<>();
				for (final Uri pkg : left) names.add(PackageUris.getPackageName(pkg));
				final String message = getString(R.string.toast_apps_not_hibernating, new PackageInfoHelper(this).joinAppLabels(names, ", "));
				// Toast needs a looper thread, so it is shown from the main thread.
				mainHandler.post(new ServiceTask(this, message, Toast.LENGTH_SHORT, 2));
			}
			// Runs even when some apps are left awake.
			if (intent.getBooleanExtra("lock", false)) FirebaseCollectionManager.forceScreenOff(this);
		} finally {
			serviceState = 0;
		}
	}

	private static ArrayList<Uri> toUris(final List<String> packages) {
		final ArrayList<Uri> uris = new ArrayList<>();
		// A missing extra gives an empty list, and that group is skipped.
		if (packages != null) for (final String pkg : packages) uris.add(PackageUris.parsePackageUri(pkg));
		return uris;
	}
}
