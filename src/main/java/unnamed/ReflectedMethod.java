package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/** A hidden method looked up once; absent when the platform lacks it. */
public final class ReflectedMethod {
	public final Method method;

	public ReflectedMethod(final Class<?> owner, final String name, final Class<?>... params) {
		Method found;
		try {
			found = owner.getDeclaredMethod(name, params);
			found.setAccessible(true);
		} catch (final NoSuchMethodException | RuntimeException e) {
			found = null;
		}
		method = found;
	}

	public boolean isAbsent() { return method == null; }

	public Object invoke(final Object target, final Object[] args) throws IllegalAccessException, InstantiationException, InvocationTargetException {
		return method.invoke(target, args);
	}
}
