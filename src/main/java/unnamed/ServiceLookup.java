package unnamed;

import android.os.IBinder;
import android.os.ServiceManager;

/** Looks up a system service's binder by its name, as dumpsys does. */
public final class ServiceLookup {
    /**
     * Hidden platform API. Returns null when no service has that name.
     */
    public static IBinder get(final String name) { return ServiceManager.getService(name); }
}
