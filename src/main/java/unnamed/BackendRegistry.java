/*
 * Keeps a per-name cache of Backend objects. On a miss it asks the TypeRef lookup for a
 * CctBackendFactory and builds the backend from the three ServiceBundle values plus the name.
 * Every cache read and write happens under the instance lock, so two concurrent callers never both
 * build the same name.
 */
package unnamed;

import android.content.Context;

import com.google.android.datatransport.cct.CctBackendFactory;

import java.util.HashMap;

public final class BackendRegistry {
    public final HashMap backendCache = new HashMap();
    public final TypeRef factoryLookup;
    public final ServiceBundle config;

    public BackendRegistry(Context context, ServiceBundle serviceBundle) {
        this.factoryLookup = new TypeRef((Object) context, 7);
        this.config = serviceBundle;
    }

    /** Returns the cached backend for the name, creating it on first use. */
    public final Backend getBackend(String str) {
        synchronized (this) {
            // A name stays cached once put, even if the factory returned null for it, so later
            // calls return that stored value without calling the factory again.
            if (this.backendCache.containsKey(str)) {
                Backend cached = (Backend) this.backendCache.get(str);
                return cached;
            }
            CctBackendFactory findFactory = this.factoryLookup.findFactory(str);
            // A missing factory is not cached, so every later call for the same name repeats the
            // lookup.
            if (findFactory == null) {
                return null;
            }
            ServiceBundle serviceBundle = this.config;
            Backend create = findFactory.create(new BackendContext(serviceBundle.first, serviceBundle.second, serviceBundle.third, str));
            this.backendCache.put(str, create);
            return create;
        }
    }
}
