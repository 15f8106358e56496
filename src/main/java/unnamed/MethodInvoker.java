package unnamed;

import java.lang.reflect.InvocationTargetException;

/** Calls a resolved hidden method or constructor. */
public interface MethodInvoker {
    /**
     * Reflection failures reach the caller as the declared checked exceptions.
     */
    Object invoke(Object target, Object[] args) throws IllegalAccessException, InstantiationException, InvocationTargetException;
}
