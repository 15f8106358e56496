/*
 * Builds a set once, from every provider's value, the first time get is called, then returns that
 * same set on every later call.
 */
package unnamed;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class LazySet implements ComponentProvider
{
    public volatile Set providers;
    public volatile Set cachedSet;
    
    @Override
    public final Object get() {
        // Double-checked locking: the volatile cachedSet lets later calls skip the lock once the
        // set exists.
        if (this.cachedSet == null) {
            synchronized (this) {
                if (this.cachedSet == null) {
                    final Set<Object> set = Collections.newSetFromMap(new ConcurrentHashMap<Object, Boolean>());
                    synchronized (this) {
                        for (final ComponentProvider provider : (Set<ComponentProvider>) this.providers) {
                            set.add(provider.get());
                        }
                        // The providers are dropped after their one use, since the built set
                        // replaces them.
                        this.providers = null;
                    }
                    this.cachedSet = set;
                }
            }
        }
        // Callers get a read-only view, so the cached set cannot be changed through it.
        return Collections.unmodifiableSet(this.cachedSet);
    }
}
