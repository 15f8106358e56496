package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.rennotix.greenify.R;

/** Words for the last wake-up of a greenified app (the list's notes). */
public final class WakeupDescriber {

    /** A string resource taking the elapsed time: the cause where the wake-up tells it. */
    public static Object describe(final Context context, final WakeupEvent wakeup, final String elapsed) {
        // Without an intent the action is null, so only the type checks can match.
        final String action = wakeup.intent != null ? wakeup.intent.getAction() : null;
        // Type 8 is WakeSource's "GCM"; the C2DM receive action also counts as push. It is checked
        // first, so it wins.
        if (wakeup.type == 8 || "com.google.android.c2dm.intent.RECEIVE".equals(action)) return R.string.app_state_woken_by_push_msg;
        if ("android.content.SyncAdapter".equals(action)) return R.string.app_state_woken_by_sync;
        if (Intent.ACTION_SEARCH.equals(action)) return R.string.app_state_woken_by_search;
        if ("android.appwidget.action.APPWIDGET_UPDATE".equals(action)) return R.string.app_state_woken_by_widget;
        // Type 5 is WakeSource's "backup". It is checked after the actions, so any action match
        // takes precedence.
        if (wakeup.type == 5) return R.string.app_state_woken_by_backup;
        return R.string.app_state_woken;
    }

    /** The label of the app running under the caller's uid. */
    public static CharSequence getCallerLabel(final Context context, final int uid) throws PackageManager.NameNotFoundException {
        final PackageManager pm = context.getPackageManager();
        final String[] packages = pm.getPackagesForUid(uid);
        // Throws rather than returning null when no package runs under the uid.
        if (packages == null || packages.length == 0) throw new PackageManager.NameNotFoundException("uid " + uid);
        // When several packages share the uid, the first one's label is used.
        return pm.getApplicationInfo(packages[0], 0).loadLabel(pm);
    }
}
