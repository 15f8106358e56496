package unnamed;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Method;

/** Asks AccessibleObject.canAccess(Object), found by reflection. */
public final class CanAccessChecker extends AccessibleObjectChecker {
    public final Method canAccess;

    public CanAccessChecker(final Method canAccess) {
        this.canAccess = canAccess;
    }

    @Override
    public final boolean canAccess(final AccessibleObject member, final Object instance) {
        try {
            // Any reflective failure is rethrown unchecked with its cause kept.
            return (Boolean) canAccess.invoke(member, instance);
        } catch (final Exception e) {
            throw new RuntimeException("Failed invoking canAccess", e);
        }
    }
}
