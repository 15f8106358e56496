/*
 * Observable wrapper that binds one InstalledAppsLoader as its only listener and drives that
 * loader's lifecycle from observer activity. When it becomes active, it marks the loader started
 * and delivers any cached app list. It also registers a package-change receiver once, and starts a
 * fresh load if content changed or nothing is cached yet. Going inactive only clears the started
 * flag. Setting a value while pendingOwner is set unregisters that loader's receiver and resets
 * all its flags. loaderData and loaderResult remember the last observer pair so
 * deliverPendingResult can register it again.
 */
package unnamed;

import android.os.Bundle;

import com.rennotix.greenify.R;

import java.util.List;

public final class AppListLoaderCallbacks extends ObservableData {
    public final Bundle loaderArgs;
    public final int loaderId = R.id.loaded_installed_apps;
    public final InstalledAppsLoader loaderOwner;
    public Request loaderData;
    public LoaderHelper loaderResult;
    public InstalledAppsLoader pendingOwner;

    public AppListLoaderCallbacks(InstalledAppsLoader loader) {
        this.loaderArgs = null;
        this.loaderOwner = loader;
        this.pendingOwner = null;
        // A loader accepts only one listener, so building a second wrapper for the same loader
        // throws instead of replacing the first.
        if (loader.listener != null) {
            throw new IllegalStateException("There is already a listener registered");
        }
        loader.listener = this;
        loader.id = R.id.loaded_installed_apps;
    }

    /**
     * Runs on becoming active. The loader is marked started and not reset or abandoned, so a
     * cached list can be delivered at once.
     */
    @Override
    public final void onActive() {
        InstalledAppsLoader loader = this.loaderOwner;
        loader.started = true;
        loader.reset = false;
        loader.abandoned = false;
        List list = loader.apps;
        if (list != null) {
            loader.deliverResult(list);
        }
        // The receiver is created lazily and kept on the loader, so repeated activations register
        // it only once. setValue unregisters it and clears the field.
        if (loader.packageReceiver == null) {
            loader.packageReceiver = new ScreenOffReceiver(loader, 4);
            loader.context.registerReceiver(loader.packageReceiver, Datastores.forActions("android.intent.action.PACKAGE_ADDED", "android.intent.action.PACKAGE_FULLY_REMOVED", "android.intent.action.PACKAGE_CHANGED"));
        }
        // The changed flag is consumed here and folded into processingChange. A change recorded
        // while inactive therefore triggers one reload on this activation and is not seen again.
        boolean changed = loader.contentChanged;
        loader.contentChanged = false;
        loader.processingChange |= changed;
        if (changed || loader.apps == null) {
            loader.cancelLoad();
            loader.task = new LoadTask(loader);
            loader.executePendingTask();
        }
    }

    @Override
    public final void onInactive() {
        this.loaderOwner.started = false;
    }

    @Override
    public final void removeObserver(Callback callback) {
        super.removeObserver(callback);
        this.loaderData = null;
        this.loaderResult = null;
    }

    /**
     * The value is published first. Only then is a pending loader torn down: its receiver is
     * unregistered and every lifecycle flag is cleared.
     */
    @Override
    public final void setValue(Object obj) {
        super.setValue(obj);
        InstalledAppsLoader loader = this.pendingOwner;
        if (loader != null) {
            ScreenOffReceiver screenOffReceiver = loader.packageReceiver;
            if (screenOffReceiver != null) {
                loader.context.unregisterReceiver(screenOffReceiver);
                loader.packageReceiver = null;
            }
            loader.reset = true;
            loader.started = false;
            loader.abandoned = false;
            loader.contentChanged = false;
            loader.processingChange = false;
            this.pendingOwner = null;
        }
    }

    /**
     * Registers the stored observer with its request again by removing it and observing anew. It
     * does nothing unless both were recorded. The superclass removal is used so the stored pair is
     * not cleared before observe reuses it.
     */
    public final void deliverPendingResult() {
        Request request = this.loaderData;
        LoaderHelper result = this.loaderResult;
        if (request == null || result == null) {
            return;
        }
        super.removeObserver(result);
        observe(request, result);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder(64);
        sb.append("LoaderInfo{");
        sb.append(Integer.toHexString(System.identityHashCode(this)));
        sb.append(" #");
        sb.append(this.loaderId);
        sb.append(" : ");
        Arguments.appendTo(this.loaderOwner, sb);
        sb.append("}}");
        return sb.toString();
    }
}
