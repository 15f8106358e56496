package unnamed;

import java.util.HashMap;

/** A class as the view model keys name it: primitives by their Kotlin names. */
public final class KotlinClassRef {
    public static final HashMap FQ_NAMES = new HashMap();

    static {
        for (final String name : new String[] {"boolean", "byte", "char", "double", "float", "int", "long", "short"})
            FQ_NAMES.put(name, "kotlin." + Character.toUpperCase(name.charAt(0)) + name.substring(1));
    }

    /**
     * Makes a new ref on every call; nothing is cached.
     */
    public static KotlinClassRef of(final Class cls) {
        return new KotlinClassRef(cls);
    }

    public KotlinClassRef(final Class jClass) {
        this.jClass = jClass;
    }

    public final Class jClass;
}
