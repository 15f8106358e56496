/*
 * Reports whether this listener is enabled in the secure setting that lists notification
 * listeners, and asks the system to unbind it as soon as it connects, so no listener session stays
 * open.
 */
package com.rennotix.greenify.notification;

import android.content.Context;
import android.provider.Settings;
import android.service.notification.NotificationListenerService;

import java.util.Arrays;

/**
 * Simple notification listener, will unbind itself once listener become active.
 */
public class NotificationListenerDelegate extends NotificationListenerService {

	public static final int RESERVED;

	static {
		RESERVED = 0;
	}

	public static boolean isNotificationListenerEnabled(final Context context) {
		final String notification_listeners = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
		// The setting holds colon-separated "package/class" entries, or null when none are set;
		// the match needs the full class name, so a short ".Class" form would not count.
		return notification_listeners != null && Arrays.asList(notification_listeners.split(":"))
				.contains(context.getPackageName() + "/" + NotificationListenerDelegate.class.getName());
	}

	@Override public final void onListenerConnected() {
		requestUnbind();					// Unbind right after being connected
	}
}
