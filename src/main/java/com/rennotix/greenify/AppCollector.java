/*
 * Handles a broadcast by taking the package of the top running task's activity and opening
 * GreenifyActivity for it with the GREENIFY action and a package URI; shows a toast when no task
 * is returned.
 */
package com.rennotix.greenify;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import java.util.List;

/**
 * Collector of Apps
 *
 */
public class AppCollector extends BroadcastReceiver {

    @Override public final void onReceive(final Context context, final Intent intent) {
        final ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        // Only the single most recent task is requested; newer platforms may return only the
        // caller's own tasks here.
        final List<ActivityManager.RunningTaskInfo> infos = am.getRunningTasks(1);
        if (infos == null || infos.isEmpty()) {
            Toast.makeText(context, R.string.no_app_picked, Toast.LENGTH_LONG).show();
            return;
        }

        final ActivityManager.RunningTaskInfo topestActivity = infos.get(0);
        // Falls back to the base activity when topActivity is null; if both are null,
        // getPackageName below throws.
        final ComponentName topestComponent = topestActivity.topActivity != null ?
                    topestActivity.topActivity : topestActivity.baseActivity;
        // NEW_TASK is needed to start an activity from a receiver context, and CLEAR_TOP clears
        // activities above an existing instance.
        context.startActivity(new Intent(context, GreenifyActivity.class)
                .setAction("com.rennotix.greenify.action.GREENIFY")
                .setData(Uri.fromParts("package", topestComponent.getPackageName(), null))
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
