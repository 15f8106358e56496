package unnamed;

/** Builds instances through their no-arg constructor. */
public final class InstanceAllocators {
    public static final InstanceAllocators DEFAULT = new InstanceAllocators();

    public final Object newInstance(final Class type) throws Exception {
        final java.lang.reflect.Constructor constructor = type.getDeclaredConstructor();
        // Lets private no-arg constructors run; a class without one throws NoSuchMethodException.
        constructor.setAccessible(true);
        return constructor.newInstance();
    }
}
