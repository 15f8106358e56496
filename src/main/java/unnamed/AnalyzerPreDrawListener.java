package unnamed;

import android.view.ViewTreeObserver;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/** Kind 0: once the analyzer's list is laid out, shows the refresh indicator while its loads run. */
public final class AnalyzerPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    public AnalyzerPreDrawListener(final AppAnalyzerFragment fragment, final int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override public final boolean onPreDraw() {
        // Removed first so this runs only once, on the first frame after layout; returning true
        // lets that frame draw.
        fragment.getListView().getViewTreeObserver().removeOnPreDrawListener(this);
        // The indicator is switched on only if one of the analyzer's loads is still running by
        // then.
        if (AppListLoadTask.isLoading(fragment, null)) ((SwipeRefreshLayout) fragment.refreshHelper.target).setRefreshing(true);
        return true;
    }

    public final AppAnalyzerFragment fragment;
    public final int kind;
}
