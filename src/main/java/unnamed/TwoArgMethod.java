package unnamed;

/** A hidden method of two parameters; callers invoke its ReflectedMethod directly. */
public final class TwoArgMethod {
	public final Object method;

	public TwoArgMethod(final Class<?> owner, final String name, final Class<?> first, final Class<?> second) {
		method = new ReflectedMethod(owner, name, first, second);
	}
}
