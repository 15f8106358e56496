/*
 * Picks one process-wide access checker when the class loads, and callers use it through CHECKER.
 * On Java 9 and later it looks up AccessibleObject.canAccess by reflection and wraps it in a
 * CanAccessChecker. On older runtimes, or when the lookup fails, it uses FallbackAccessChecker
 * instead.
 */
package unnamed;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Method;

public abstract class AccessibleObjectChecker {
    /** Whether {@code member} can be accessed on {@code instance}. */
    public abstract boolean canAccess(AccessibleObject member, Object instance);

    public static final AccessibleObjectChecker CHECKER;

    static {
        final AccessibleObjectChecker checker = JavaVersion.MAJOR_VERSION >= 9 ?
                tryCheckerWithSetAccessCheck() : null;
        // Fall back when AccessibleObject.canAccess() is not available
        CHECKER = checker == null ? new FallbackAccessChecker() : checker;
    }

    private static AccessibleObjectChecker tryCheckerWithSetAccessCheck() {
        try {
            // The lookup goes through reflection so this class still loads where the method does
            // not exist; NoSuchMethodException then yields null, which selects the fallback.
            final Method canAccess = AccessibleObject.class.getDeclaredMethod("canAccess", Object.class);

            return new CanAccessChecker(canAccess);
        } catch (NoSuchMethodException ignored) {
            return null;
        }
    }
}
