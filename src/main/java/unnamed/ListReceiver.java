package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.rennotix.greenify.CleanerService;

/** Kinds 0 (app woken), 1 (packages or hibernation changed), 2 (cut-off changed) refresh the list; 3 greenifies the app of a local GREENIFY broadcast. */
public final class ListReceiver extends BroadcastReceiver {
    public ListReceiver(final AppListFragment fragment, final int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override public void onReceive(final Context context, final Intent intent) {
        // Every kind but 3 just refreshes the list and never reads the intent.
        if (kind != 3) { fragment.refreshList(); return; }
        final Uri app = intent.getData();
        // A broadcast without a data URI is ignored. The cleaner service is started only when
        // greenifying is confirmed.
        if (app != null && fragment.confirmGreenify(app)) CleanerService.ensureStarted(context);
    }

    public final AppListFragment fragment;
    public final int kind;
}
