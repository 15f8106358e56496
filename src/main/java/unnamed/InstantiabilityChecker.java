package unnamed;

import java.lang.reflect.Modifier;

/** Why a class cannot be instantiated (an interface or an abstract class), or null if it can. */
public final class InstantiabilityChecker {
    public static String checkInstantiable(final Class cls) {
        final int modifiers = cls.getModifiers();
        // Checked first, since interfaces also carry the abstract modifier.
        if (Modifier.isInterface(modifiers)) return "Interfaces can't be instantiated! Interface name: " + cls.getName();
        if (Modifier.isAbstract(modifiers)) return "Abstract classes can't be instantiated! Class name: " + cls.getName();
        return null;
    }
}
