package unnamed;

import android.util.SparseArray;

import java.util.function.Supplier;

/** An activity's loaders, by id. */
public final class LoaderStore {

    /**
     * Makes a fresh, empty store on every call.
     */
    public static final Supplier FACTORY = LoaderStore::new;

    public boolean creatingLoader;
    /**
     * Loaders keyed by id.
     */
    public final SparseArray loaders = new SparseArray();
}
