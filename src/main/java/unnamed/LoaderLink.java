package unnamed;

import java.util.List;

/** The analyzer's loader callbacks (fragment, activity, showAll), and the observer that passes a loader's result to them (loader, callbacks). */
public final class LoaderLink {

    public LoaderLink(final AppAnalyzerFragment fragment, final HostActivity activity, final boolean showAll) {
        this.fragment = fragment;
        this.activity = activity;
        this.showAll = showAll;
        this.loader = null;
        // Points at itself, so onChanged calls its own onLoadFinished.
        this.callbacks = this;
    }

    public LoaderLink(final InstalledAppsLoader loader, final LoaderLink callbacks) {
        // Copies the callbacks' fields so both links agree.
        this.fragment = callbacks.fragment;
        this.activity = callbacks.activity;
        this.showAll = callbacks.showAll;
        this.loader = loader;
        this.callbacks = callbacks;
    }

    public final void onChanged(final List data) { callbacks.onLoadFinished(data); }

    /** The installed apps are in: their running services are listed next. */
    public final void onLoadFinished(final List data) {
        // The fragment may have left before the load finished; then the result is dropped.
        if (! fragment.isAdded()) return;
        // Replaces any earlier task held in appsTask.
        fragment.appsTask = new AppListLoadTask(fragment, false, showAll, data);
        fragment.appsTask.execute();
    }

    public final AppAnalyzerFragment fragment;
    public final HostActivity activity;
    public final boolean showAll;
    public final InstalledAppsLoader loader;
    public final LoaderLink callbacks;
}
