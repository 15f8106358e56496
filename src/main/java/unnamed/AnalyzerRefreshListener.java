package unnamed;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/** Kind 0: a pull on the analyzer's list loads it again. */
public final class AnalyzerRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public AnalyzerRefreshListener(final AppAnalyzerFragment fragment, final int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override public final void onRefresh() {
        // The installed apps are reloaded first, then the screen is refreshed from them.
        fragment.loadInstalledApps();
        fragment.refreshUi();
    }

    public final AppAnalyzerFragment fragment;
    public final int kind;
}
