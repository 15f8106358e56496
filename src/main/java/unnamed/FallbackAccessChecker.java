package unnamed;

import java.lang.reflect.AccessibleObject;

/** Without canAccess(Object) there are no module access checks: every member counts as accessible. */
public final class FallbackAccessChecker extends AccessibleObjectChecker {
    @Override
    public final boolean canAccess(final AccessibleObject member, final Object instance) {
        // The instance is ignored, so static and instance members alike count as accessible.
        return true;
    }
}
