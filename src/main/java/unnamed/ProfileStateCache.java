package unnamed;

import android.content.Context;
import android.util.SparseArray;

/** Per user id, whether that user's profile is available (ShortcutFilter kind 3). */
public final class ProfileStateCache {

    public ProfileStateCache(final Context context) {
        this.context = context;
    }

    public final Object context;
    /**
     * Keyed by user id. Declared as Object, so readers cast it to SparseArray.
     */
    public final Object states = new SparseArray<Boolean>();
}
