package com.rennotix.greenify;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import unnamed.PreferenceKeys;

/** The automatic hibernation service: runs while auto hibernation is enabled. */
public class CleanerService extends Service {

    public static boolean isEnabled(final Context context) {
        return PreferenceKeys.AutoHibernation.isEnabled(context);
    }

    /** Starts the service if auto hibernation is enabled. */
    public static void ensureStarted(final Context context) {
        if (isEnabled(context)) context.startService(new Intent(context, CleanerService.class));
    }

    @Override public int onStartCommand(final Intent intent, final int flags, final int startId) {
        return START_STICKY;
    }

    @Override public IBinder onBind(final Intent intent) { return null; }
}
