package unnamed;

/** The list fragment's lifecycle side that it hands to its CutoffManager (getActivityCallbacks). */
public final class FragmentCallbacks {
    public FragmentCallbacks(final AppListFragment fragment) { this.fragment = fragment; }

    /**
     * The fragment whose lifecycle these callbacks report.
     */
    public final AppListFragment fragment;
}
