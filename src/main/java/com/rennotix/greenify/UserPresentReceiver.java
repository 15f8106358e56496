package com.rennotix.greenify;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class UserPresentReceiver extends BroadcastReceiver {

    /** Revives the background services once the user unlocks the device, if they are not running. */
    @Override public void onReceive(final Context context, final Intent intent) {
        // The isRunning check short-circuits, so revive is attempted only when the service is not
        // running; the log line appears only when revive returns true.
        if (! CleanerService.isRunning() && CleanerService.revive(context))
            Log.i("UserPresent", "CleanerService is revived.");

        // Checked independently of CleanerService, so a failed or skipped revive above never stops
        // this one.
        if (! DozeService.isRunning() && DozeService.revive(context))
            Log.i("UserPresent", "DozeService is revived.");
    }
}
