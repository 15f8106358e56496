package unnamed;

import java.util.function.Consumer;

/** Kind 0: asks for usage access on a list fragment that is still shown. */
public final class UsageStatsCallback implements Consumer<Object> {
    public UsageStatsCallback(final AppListFragment fragment, final int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    /**
     * The argument is ignored, and a fragment no longer added gets no snackbar.
     */
    @Override public void accept(final Object alive) {
        if (fragment.isAdded()) AppStateTracker.showUsageStatsSnackbar(fragment);
    }

    public final AppListFragment fragment;
    /**
     * Stored but not read by accept.
     */
    public final int kind;
}
