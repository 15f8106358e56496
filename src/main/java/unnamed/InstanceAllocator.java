package unnamed;

/** Makes an instance of a class without its constructors (ReflectiveUnsafeAllocator is the kind here). */
public abstract class InstanceAllocator {
    /**
     * No constructor runs, so fields keep their default values.
     */
    public abstract Object newInstance(Class cls);
}
