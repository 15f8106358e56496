/*
 * Wraps the platform StatusBarNotification so its key and group key come from
 * StatusBarNotificationKeys rather than the platform getters. Both values are computed once per
 * instance, after the superclass constructor finishes, and the overridden getters return these
 * cached values. Static helpers expose both the cached and the platform values. getUser returns
 * the current process's user when the platform call throws.
 */
package com.rennotix.android.service.notification;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Notification;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.Process;
import android.os.UserHandle;
import android.service.notification.StatusBarNotification;

import unnamed.StatusBarNotificationCompatCreator;
import unnamed.StatusBarNotificationKeys;

/**
 * Compatibility wrapper for {@link StatusBarNotification}.
 */
public class StatusBarNotificationCompat extends StatusBarNotification {

	public static final Parcelable.Creator<StatusBarNotificationCompat> CREATOR = new StatusBarNotificationCompatCreator();
	/**
	 * Returns the key cached by this wrapper.
	 */
	public static String getKey2(final StatusBarNotificationCompat sbn) {
		return sbn.key;
	}

	/**
	 * Returns the group key cached by this wrapper.
	 */
	public static String getGroupKey2(final StatusBarNotificationCompat sbn) {
		return sbn.groupKey;
	}

	/**
	 * Returns the key from {@link StatusBarNotification#getKey()}.
	 */
	public static String superKeyOf(final StatusBarNotificationCompat sbn) {
		// Goes through a private helper because only the instance itself can call the overridden
		// platform getter with super.
		return sbn.getSuperKey();
	}

	/**
	 * Returns the group key from {@link StatusBarNotification#getGroupKey()}.
	 */
	public static String superGroupKeyOf(final StatusBarNotificationCompat sbn) {
		return sbn.getSuperGroupKey();
	}

	public StatusBarNotificationCompat(final String pkg, final String opPkg, final int id, final String tag, final int uid, final int initialPid, final int score,
								final Notification notification, final UserHandle user, final long postTime) {
		super(pkg, opPkg, id, tag, uid, initialPid, score, notification, user, postTime);
	}

	@Override
	public String getKey() {
		// Returns null if this runs while the superclass constructor is still executing, because
		// the field is assigned only after super() returns.
		return key;
	}

	@Override
	public String getGroupKey() {
		return groupKey;
	}

	/**
	 * The annotation only silences lint, so calling this on an older platform still fails at run
	 * time.
	 */
	@TargetApi(20)
	private String getSuperKey() {
		return super.getKey();
	}

	@TargetApi(21)
	private String getSuperGroupKey() {
		return super.getGroupKey();
	}

	/** Falls back to the current process's user if the platform lookup fails. */
	@SuppressLint("NewApi")
	@Override
	public UserHandle getUser() {
		final UserHandle user;
		// Catching Throwable rather than Exception also covers the linkage errors raised when the
		// platform method is absent.
		try {
			user = super.getUser();
		} catch (final Throwable t) {
			return Process.myUserHandle();
		}
		return user;
	}
	/**
	 * Field initializers run after super(...) in either constructor and in textual order, so key
	 * is computed from a fully built superclass and before groupKey.
	 */
	private final String key = StatusBarNotificationKeys.getKey(this);
	private final String groupKey = StatusBarNotificationKeys.getGroupKey(this);
	public StatusBarNotificationCompat(final Parcel in) {
		super(in);
	}
}
