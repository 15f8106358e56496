package unnamed;

import com.rennotix.greenify.utils.ReflectionHandles;

import java.util.function.Supplier;

/** Kind 3: the package manager service (IPackageManager), or null where it cannot be reached. */
public final class SystemServiceSupplier implements Supplier<Object> {
	public final int kind;

	public SystemServiceSupplier(final int kind) { this.kind = kind; }

	@Override public Object get() {
		// A static call with no arguments; its result, null included, is returned as is, whatever
		// the kind.
		return ((StateCheck) ReflectionHandles.getPackageManagerService.value).invoke(null, new Object[0]);
	}
}
