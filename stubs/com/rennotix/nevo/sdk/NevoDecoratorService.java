// Stand-in for the notification add-on's decorator SDK (no artifact of it is known to be served here): only the members this app calls, over android.app.Service.
package com.rennotix.nevo.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.service.notification.StatusBarNotification;

import unnamed.NevoControllerProxy;
import unnamed.NevoDecoratorStub;

public abstract class NevoDecoratorService extends Service {

    public NevoControllerProxy controller;
    public int connectResult;

    @Override public IBinder onBind(final Intent intent) {
        return new NevoDecoratorStub(this);
    }

    public void onConnected() {}

    /** @return whether the notification was changed */
    public boolean apply(final MutableStatusBarNotification evolving) { return false; }

    /** @return true to keep the notification */
    public boolean onNotificationRemoved(final String key, final int reason) { return false; }

    public boolean onNotificationRemoved(final StatusBarNotification sbn, final int reason) {
        return onNotificationRemoved(sbn.getKey(), reason);
    }
}
