/*
 * Lazily resolves one shared extension registry. The first getInstance call tries a static
 * getEmptyRegistry method on a reflectively found class. If that class is absent or the call
 * throws, it falls back to EMPTY. The result is cached in a volatile field with double-checked
 * locking, so later calls skip the lock.
 */
package unnamed;

import java.util.Collections;

public final class ExtensionRegistry {
    public static final ExtensionRegistry EMPTY;
    public static volatile ExtensionRegistry cachedInstance;

    static {
        try {
            // Only probes whether the class exists; a missing class is tolerated and does not
            // affect EMPTY.
            Class.forName("androidx.datastore.preferences.protobuf.Extension");
        } catch (ClassNotFoundException unused) {
        }
        ExtensionRegistry extensionRegistry = new ExtensionRegistry();
        Collections.emptyMap();
        EMPTY = extensionRegistry;
    }

    public static ExtensionRegistry getInstance() {
        ExtensionRegistry extensionRegistry = cachedInstance;
        ExtensionRegistry extensionRegistry2 = extensionRegistry;
        if (extensionRegistry == null) {
            synchronized (ExtensionRegistry.class) {
                // Re-read under the lock so that threads racing past the first null check end up
                // sharing one cached instance.
                ExtensionRegistry extensionRegistry3 = cachedInstance;
                extensionRegistry2 = extensionRegistry3;
                if (extensionRegistry3 == null) {
                    ExtensionRegistry extensionRegistry4;
                    Class cls = ProtoReflection.extensionRegistryClass;
                    if (cls != null) {
                        try {
                            // A null receiver requires a static method. A failed lookup, a failed
                            // invoke or a failed cast is caught, and control falls through to
                            // EMPTY.
                            extensionRegistry4 = (ExtensionRegistry) cls.getDeclaredMethod("getEmptyRegistry").invoke(null);
                            cachedInstance = extensionRegistry4;
                            return extensionRegistry4;
                        } catch (Exception ignored) {
                        }
                    }
                    extensionRegistry4 = EMPTY;
                    cachedInstance = extensionRegistry4;
                    extensionRegistry2 = extensionRegistry4;
                }
            }
        }
        return extensionRegistry2;
    }
}
