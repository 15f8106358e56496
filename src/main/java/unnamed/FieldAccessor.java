/*
 * Abstract offset-based field writer, with shared UnsafeFieldAccessor and SafeFieldAccessor
 * instances.
 */
package unnamed;

public abstract class FieldAccessor {
    public static final FieldAccessor objectAccessor = new UnsafeFieldAccessor();
    public static final FieldAccessor referenceAccessor = new SafeFieldAccessor();

    public abstract void clearLong(Object target, long offset);

    public abstract void putReference(Object target, long offset, Object value);
}
