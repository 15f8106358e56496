package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

/** The menu providers of a toolbar. */
public final class MenuProviderRegistry {
    /**
     * Copy-on-write lets providers be iterated while others are added or removed.
     */
    public final CopyOnWriteArrayList menuProviders = new CopyOnWriteArrayList();
}
