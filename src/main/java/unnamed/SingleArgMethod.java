package unnamed;

import java.lang.reflect.InvocationTargetException;

/** A hidden method of one parameter: invoke(arg).on(target). */
public final class SingleArgMethod {
	public final Object method;

	public SingleArgMethod(final Class<?> owner, final String name, final Class<?> param) {
		method = new ReflectedMethod(owner, name, param);
	}

	public Call invoke(final Object arg) { return new Call(arg); }

	public final class Call {
		private final Object arg;

		Call(final Object arg) { this.arg = arg; }

		/** The method's own unchecked exceptions reach the caller as they are. */
		public Object on(final Object target) {
			try {
				return ((ReflectedMethod) method).invoke(target, new Object[] {arg});
			} catch (final InvocationTargetException e) {
				if (e.getTargetException() instanceof RuntimeException) throw (RuntimeException) e.getTargetException();
				throw new RuntimeException(e.getTargetException());
			} catch (final IllegalAccessException | InstantiationException e) {
				throw new RuntimeException(e);
			}
		}
	}
}
