/*
 * Supplies a Firebase ComponentRegistrar, or a ComponentLoader, lazily on each get call. The
 * object built is chosen by the kind given at construction. Nothing is cached, so each get builds
 * a new result for kinds 0 and other values.
 */
package unnamed;

import com.google.firebase.components.ComponentRegistrar;

import java.lang.reflect.InvocationTargetException;

public final class DeferredProvider implements ComponentProvider {

	@Override
	public final Object get() {
		// Kind 0 treats value as a class name, kind 1 as a ready registrar, and any other kind as
		// a ComponentSource.
		switch(kind) {
			case 0:
				final String str = (String) value;
				try {
					final Class clazz = Class.forName(str);
					// The type check comes before instantiation, so no constructor of an unrelated
					// class is run.
					if(!ComponentRegistrar.class.isAssignableFrom(clazz)) {
						throw new AppRuntimeException("Class " + str + " is not an instance of com.google.firebase.components.ComponentRegistrar");
					}
					// Needs a no-argument constructor; its absence or a throwing constructor is
					// rethrown as AppRuntimeException with the class name.
					return (ComponentRegistrar) clazz.getDeclaredConstructor().newInstance();
				} catch(ClassNotFoundException ex) {
				} catch(IllegalAccessException ex) {
					throw new AppRuntimeException(StringUtils.joinThree("Could not instantiate ", str, "."), ex);
				} catch(InstantiationException ex) {
					throw new AppRuntimeException(StringUtils.joinThree("Could not instantiate ", str, "."), ex);
				} catch(NoSuchMethodException ex) {
					throw new AppRuntimeException(StringUtils.joinStrings("Could not instantiate ", str), ex);
				} catch(InvocationTargetException ex) {
					throw new AppRuntimeException(StringUtils.joinStrings("Could not instantiate ", str), ex);
				}
				// Only reached when the class name cannot be found, so a missing class gives null
				// instead of an exception.
				return null;
			case 1:
				return (ComponentRegistrar) value;
		}
		return new ComponentLoader((ComponentSource) value);
	}

	public final int kind;
	public final Object value;

	public DeferredProvider(Object obj, int i1) {
		kind = i1;
		value = obj;
	}
}
