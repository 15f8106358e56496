// Stand-in for the notification add-on's decorator SDK (no artifact of it is known to be served here): only the members this app calls, over android.service.notification.StatusBarNotification.
package com.rennotix.nevo.sdk;

import android.os.Parcel;
import android.os.Parcelable;
import android.service.notification.StatusBarNotification;

public class MutableStatusBarNotification extends StatusBarNotification {

    public boolean writeBack = true;

    public MutableStatusBarNotification(final Parcel in) { super(in); }

    public void setAllowIncrementalWriteBack() { writeBack = true; }

    public void setNoWriteBack() { writeBack = false; }

    public static final Parcelable.Creator<MutableStatusBarNotification> CREATOR = new Parcelable.Creator<MutableStatusBarNotification>() {
        @Override public MutableStatusBarNotification createFromParcel(final Parcel in) { return new MutableStatusBarNotification(in); }
        @Override public MutableStatusBarNotification[] newArray(final int size) { return new MutableStatusBarNotification[size]; }
    };
}
