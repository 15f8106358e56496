/*
 * Mutable handle holding the application Context, a Supplier for the stored data collection flag,
 * and a deleted flag that checkNotDeleted guards.
 */
package unnamed;

import android.content.Context;

import java.util.function.Supplier;

/** The app handle of the crash reporting library: its context and the data collection default. */
public final class FirebaseApp {

    /** Checks that the handle is still in use. */
    public void checkNotDeleted() {
        // Once deleted is true, every check throws, so callers stop before using the handle.
        if (deleted) throw new IllegalStateException("FirebaseApp was deleted");
    }

    public Context applicationContext;
    public Supplier<DataCollectionConfigStorage> dataCollectionConfigStorage;
    public boolean deleted;
}
