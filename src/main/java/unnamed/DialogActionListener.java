package unnamed;

import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.net.Uri;

/** Kind 1: "Continue" after the launcher warning greenifies the app (owner AppListFragment). Kind 2 is the cut-off confirmation (CutoffManager). */
public final class DialogActionListener implements DialogInterface.OnClickListener {
    public DialogActionListener(final Object owner, final Uri uri, final Object info, final Object extra, final int kind) {
        this.owner = owner;
        this.uri = uri;
        this.info = info;
        this.extra = extra;
        this.kind = kind;
    }

    @Override public void onClick(final DialogInterface dialog, final int which) {
        // Only kind 1 acts here; kind 2 and any other kind do nothing.
        if (kind == 1) {
            // For kind 1, the owner must be an AppListFragment, info an ApplicationInfo and extra
            // a CharSequence.
            final AppListFragment fragment = (AppListFragment) owner;
            fragment.doGreenify(uri, (ApplicationInfo) info, (CharSequence) extra);
            // The list is refreshed after doGreenify returns, so it shows the app's new state.
            fragment.refreshList();
        }
    }

    public final Object owner;
    public final Uri uri;
    public final Object info;
    public final Object extra;
    public final int kind;
}
