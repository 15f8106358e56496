package unnamed;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class ListRefresher implements SwipeRefreshLayout.OnRefreshListener {
    public ListRefresher(final AppListFragment fragment) { this.fragment = fragment; }

    /**
     * Pull-to-refresh reloads the whole list.
     */
    @Override public void onRefresh() { fragment.refreshList(); }

    public final AppListFragment fragment;
}
