package com.rennotix.greenify.nevo;

import android.service.notification.NotificationListenerService;

import com.rennotix.nevo.sdk.NevoDecoratorService;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** Keeps the notifications of apps being hibernated: their removal by the force-stop is refused once per key. */
public class NotificationKeeper extends NevoDecoratorService {

	/**
	 * Synchronized, since the add and remove calls below can come from more than one thread.
	 */
	public final Set<String> keptKeys = Collections.synchronizedSet(new HashSet<>());

	@Override public boolean onNotificationRemoved(final String key, final int reason) {
		// A force-stop removes the package's notifications: keep each once; any other removal goes through.
		if (reason == NotificationListenerService.REASON_PACKAGE_CHANGED) return keptKeys.add(key);
		// Any other removal forgets the key, so a later force-stop keeps that notification again.
		keptKeys.remove(key);
		return false;
	}
}
