/*
 * Receives broadcasts naming a package and a timer interval, and posts a low-priority notification
 * showing the app's label and the interval as hours, minutes and seconds. Swiping the notification
 * away fires its delete intent, which sends an "ACK" broadcast back to this same receiver. That
 * broadcast stores the acknowledged interval for the package in the store's preferences and
 * cancels the notification. After that, the package only triggers a new notification when its
 * interval is shorter than the stored one, and a stored -1 silences it entirely.
 */
package com.rennotix.greenify;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;

import unnamed.CoalescingStore;
import unnamed.Notifications;
import unnamed.PackageHelper;

/**
 * Notifier for timer coalescing
 */
public class TimerCoalescingNotifier extends BroadcastReceiver {
	public CoalescingStore store;

	@Override public void onReceive(final Context context, final Intent intent) {
		// The store is created lazily on the first broadcast and kept in the public field for
		// later ones.
		if (store == null) store = new CoalescingStore(context);
		final String pkg = intent.getStringExtra("package");
		final long interval = intent.getLongExtra("interval", 0);

		if ("ACK".equals(intent.getAction())) {
			store.prefs.edit().putLong(pkg, interval).apply();
			Notifications.GENERAL.cancel(context, "Coalesce");
			return;
		}
		final long last_notified_interval = store.prefs.getLong(pkg, 0);
		if (last_notified_interval == -1) return;
		// A stored 0 means nothing has been acknowledged yet. For example, with 60000 stored, a
		// new interval of 30000 notifies again, while 60000 or more stays silent.
		if (last_notified_interval != 0 && interval >= last_notified_interval) return;

		final Notifications service = Notifications.GENERAL;
		final CharSequence name = new PackageHelper(context).getAppLabel(pkg);
		// For example, 3725000 ms gives 3725 s, 62 min and 1 h, which renders as "1h2m5s". An
		// interval under one second renders as empty text.
		final long interval_in_secs = interval / 1000;
		final long interval_in_minutes = interval_in_secs / 60;
		final long interval_in_hours = interval_in_minutes / 60;
		final StringBuilder readable_interval = new StringBuilder();
		if (interval_in_hours > 0) readable_interval.append(interval_in_hours).append('h');
		if (interval_in_minutes % 60 > 0) readable_interval.append(interval_in_minutes % 60).append('m');
		if (interval_in_secs % 60 > 0) readable_interval.append(interval_in_secs % 60).append('s');

		// With request code 0 and FLAG_UPDATE_CURRENT, one pending intent is reused, and its
		// extras are overwritten with the latest package and interval.
		final PendingIntent acknowledge_intent = PendingIntent.getBroadcast(context, 0, new Intent(context, TimerCoalescingNotifier.class)
				.setAction("ACK").putExtra("package", pkg).putExtra("interval", interval), PendingIntent.FLAG_UPDATE_CURRENT);
		final Notification.Builder builder = new Notification.Builder(context)
				.setSmallIcon(R.drawable.ic_stat_greenify)
				.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), android.R.drawable.ic_menu_recent_history))
				.setContentTitle(context.getString(R.string.notification_timer_coalesced_title))
				.setContentText(readable_interval + " - " + name)
				.setDeleteIntent(acknowledge_intent)
				.setPriority(Notification.PRIORITY_MIN);
		// The hint subtext appears only while the preferences hold fewer than five entries.
		if (store.prefs.getAll().size() < 5)
			builder.setSubText(context.getString(R.string.notification_timer_coalesced_subtext));

		// The tag matches the cancel in the ACK branch, so each post replaces the previous
		// coalescing notification.
		service.post(context, "Coalesce", builder);
	}
}
