package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.rennotix.greenify.R;

/** Words for the last wake-up of a greenified app (the list's notes). */
public final class WakeupDescriber {

    /** A string resource taking the elapsed time for the known causes, else the text itself. */
    public static Object describe(final Context context, final WakeDetail wakeup, final String elapsed) {
        final String action = wakeup.intent != null ? wakeup.intent.getAction() : null;
        if ("GCM".equals(wakeup.source) || "com.google.android.c2dm.intent.RECEIVE".equals(action))
            return R.string.app_state_woken_by_push_msg;
        if ("android.content.SyncAdapter".equals(action)) return R.string.app_state_woken_by_sync;
        if (Intent.ACTION_SEARCH.equals(action)) return R.string.app_state_woken_by_search;
        if ("android.appwidget.action.APPWIDGET_UPDATE".equals(action)) return R.string.app_state_woken_by_widget;
        if ("backup".equals(wakeup.source)) return R.string.app_state_woken_by_backup;
        if (wakeup.source == null) return R.string.app_state_woken;
        return context.getString(R.string.app_state_woken_via, elapsed, wakeup.source);
    }

    /** The label of the app running under the caller's uid. */
    public static CharSequence getCallerLabel(final Context context, final int uid) throws PackageManager.NameNotFoundException {
        final PackageManager pm = context.getPackageManager();
        final String[] packages = pm.getPackagesForUid(uid);
        if (packages == null || packages.length == 0) throw new PackageManager.NameNotFoundException("uid " + uid);
        return pm.getApplicationInfo(packages[0], 0).loadLabel(pm);
    }
}
