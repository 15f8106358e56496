// Stand-in for androidx.databinding BaseObservable (served as an AAR, androidx.databinding:databinding-runtime; its class doesn't fit: the app's bindings
// register Runnables, it takes OnPropertyChangedCallbacks): change callbacks that the app's bindings register through updateRegistration.
package androidx.databinding;

import java.util.concurrent.CopyOnWriteArrayList;

public class BaseObservable {
    private final CopyOnWriteArrayList<Runnable> callbacks = new CopyOnWriteArrayList<>();

    public void addOnPropertyChangedCallback(final Runnable callback) { callbacks.add(callback); }

    public void removeOnPropertyChangedCallback(final Runnable callback) { callbacks.remove(callback); }

    /**
     * Callbacks receive no sender or property id.
     */
    public void notifyChange() { for (final Runnable callback : callbacks) callback.run(); }
}
