/*
 * Creates instances by reflectively invoking a static method with the class and the stored
 * constructor id. It first asks the instantiability check for a reason the class cannot be
 * created.
 */
package unnamed;

import java.lang.reflect.Method;

public final class ReflectiveUnsafeAllocator extends InstanceAllocator {
    public final Method allocateMethod;
    public final int constructorId;

    public ReflectiveUnsafeAllocator(int i, Method method) {
        this.allocateMethod = method;
        this.constructorId = i;
    }

    @Override
    public final Object newInstance(Class cls) {
        try {
            String reason = InstantiabilityChecker.checkInstantiable(cls);
            // A non-null reason means the class cannot be instantiated, so the reason is appended
            // to the assertion message.
            if (reason != null) {
                throw new AssertionError("UnsafeAllocator is used for non-instantiable type: ".concat(reason));
            }
            Object[] objArr = new Object[2];
            objArr[0] = cls;
            objArr[1] = Integer.valueOf(this.constructorId);
            return this.allocateMethod.invoke(null, objArr);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Rethrows any throwable unchanged, checked or not
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The generic cast is erased, so checked exceptions escape without being declared. The
        // RuntimeException return type is never produced; it only lets callers write throw.
        throw (T) thrown;
    }
}
