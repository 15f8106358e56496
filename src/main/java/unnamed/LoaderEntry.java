package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/** A loader with its last result, handed to each observer; the load runs once, on the analyzer's loader thread. */
public final class LoaderEntry {

    public LoaderEntry(final InstalledAppsLoader loader) { this.loader = loader; }

    public final void observe(final Object owner, final LoaderLink observer) {
        observers.add(observer);
        // A late observer gets the cached result at once. Only the first observer without data
        // starts a load; the rest wait for setValue.
        if (data != null) observer.onChanged(data);
        else if (! loading) {
            loading = true;
            // The load runs on the fragment loader's handler thread, and the result is posted back
            // to the main thread.
            observer.callbacks.fragment.loader.handler.post(() -> {
                final List result = loader.load();
                main.post(() -> setValue(result));
            });
        }
    }

    public final void removeObserver(final LoaderLink observer) { observers.remove(observer); }

    public final void setValue(final List result) {
        data = result;
        // If the result was null, the next observe starts a new load.
        loading = false;
        // Iterates over a copy, so an observer may remove itself inside onChanged.
        for (final LoaderLink observer : new ArrayList<>(observers)) observer.onChanged(result);
    }

    public final InstalledAppsLoader loader;
    public Object owner;
    public LoaderLink observer;
    public List data;
    public boolean loading;
    private final ArrayList<LoaderLink> observers = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
}
