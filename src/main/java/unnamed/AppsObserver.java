package unnamed;

import android.database.ContentObserver;
import android.os.Handler;

/** Refreshes the list when the greenified apps change. */
public final class AppsObserver extends ContentObserver {
    public AppsObserver(final AppListFragment fragment, final Handler handler) {
        super(handler);
        this.fragment = fragment;
    }

    @Override public void onChange(final boolean selfChange) { fragment.refreshList(); }

    public final AppListFragment fragment;
}
