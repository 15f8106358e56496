package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;

// Library internal (activity result registry) named only by SharedHelper's unused removeKey.
public final class ResultRegistry {
    /**
     * Every container starts empty and is final, so only their contents change.
     */
    public final ArrayList launchedKeys = new ArrayList();
    public final HashMap keyToRequestCode = new HashMap();
    public final HashMap requestCodeToKey = new HashMap();
    public final HashMap keyToCallback = new HashMap();
    public final HashMap parsedResults = new HashMap();
    public final Bundle pendingResults = new Bundle();
    public final HashMap keyToLifecycle = new HashMap();
}
