/*
 * Resolves either a declared method (when memberName is set) or a constructor of the TypeRef's raw
 * class for given parameter types. It checks static-ness, return type, required modifier bits and
 * checked exceptions, and reports each mismatch to ErrorReporter. find is the entry point: with
 * useDefault set it returns a SharedHelper built from this resolver and the parameter types,
 * otherwise it calls resolve. findIn and findDefault wrap a non-null result in a CallFactory.
 */
package unnamed;

import java.lang.reflect.Constructor;
import java.lang.reflect.Executable;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;

/**
 * Looks up a declared method or constructor reflectively and checks it against the expected
 * modifiers, return type and checked exceptions. Mismatches are reported; when the fallback is
 * enabled a handle to the fallback value is returned instead of null.
 */
public final class MethodResolver {
	public static final IntComparator TYPE_COMPARATOR = new IntComparator(2);

	public final TypeRef typeRef;

	public final String memberName;

	/**
	 * Required modifier bits. For methods, the static bit also decides whether the method must be
	 * static, and a value of zero or below skips the bit check.
	 */
	public final int modifiers;

	/**
	 * Null or MainThreadExecutorBase.class skips the return-type check.
	 */
	public Class returnType;

	/**
	 * With more than one entry, this must already be in TYPE_COMPARATOR order, because only the
	 * declared array is sorted before Arrays.equals.
	 */
	public Class[] exceptionTypes;

	/**
	 * When true, each failure yields a FallbackHandle around defaultValue instead of null.
	 */
	public boolean useDefault;

	public Object defaultValue;

	public MethodResolver(TypeRef type, String name, int modifiers) {
		this.typeRef = type;
		this.memberName = name;
		this.modifiers = modifiers;
	}

	public final StateCheck find(Class... paramTypes) {
		TypeRef typeRef = ErrorReporter.typeRef;
		if (useDefault) {
			return new SharedHelper(13, this, paramTypes);
		} else {
			return resolve(paramTypes);
		}
	}

	public final StateCheck resolve(Class... paramsTypes) {
		TypeRef typeRef = this.typeRef;
		Class cls = TypeRef.getRawType(typeRef);
		FallbackHandle fallbackHandle = null;
		// A MainThreadExecutorBase target skips resolution and goes straight to the fallback or
		// null.
		if (cls == MainThreadExecutorBase.class) {
			return useDefault ? new FallbackHandle(defaultValue) : fallbackHandle;
		}
		String memberName = this.memberName;
		int expectedMod = this.modifiers;
		Class[] exceptions;
		int actualModifiers;
		Executable executable;
		StateCheck check;
		try {
			if (memberName != null) {
				Method method = TypeRef.getRawType(typeRef).getDeclaredMethod(memberName, paramsTypes);
				exceptions = method.getExceptionTypes();
				actualModifiers = method.getModifiers();
				// A static mismatch is reported and drops the handle, but the return-type check
				// still runs so both problems get reported.
				if (Modifier.isStatic(expectedMod) != Modifier.isStatic(method.getModifiers())) {
					ErrorReporter.report(new ReflectionException(new StringBuilder().append(method)
							.append(Modifier.isStatic(expectedMod) ? " is not static" : " is static").toString()));
					executable = null;
				} else {
					executable = method;
				}
				Class returnType = this.returnType;
				if (returnType != null && returnType != MainThreadExecutorBase.class && !method.getReturnType().equals(this.returnType)) {
					ErrorReporter.report(new ReflectionException("Return type mismatch: " + method));
					executable = null;
				}
				if (executable != null) {
					check = new ComponentDelegate(executable, 0);
				} else {
					check = null;
					executable = null;
				}
			} else {
				// Constructors skip the static and return-type checks and always get a
				// ConstructorHandle here.
				Constructor ctor = TypeRef.getRawType(typeRef).getDeclaredConstructor(paramsTypes);
				executable = ctor;
				actualModifiers = ctor.getModifiers();
				check = new ConstructorHandle(ctor, 1);
				exceptions = ctor.getExceptionTypes();
			}
		} catch (NoSuchMethodException ex) {
			// A missing member is reported with its type and name before returning the fallback or
			// null.
			ReflectionException error = new ReflectionException(ex);
			error.typeRef = typeRef;
			if (memberName != null) {
				error.memberName = memberName;
			}
			ErrorReporter.report(error);
			return useDefault ? new FallbackHandle(defaultValue) : fallbackHandle;
		}
		// Extra modifiers are allowed and a shortfall is only reported, not fatal. For example,
		// expected PUBLIC|STATIC (9) against actual PUBLIC (1) gives 1 & 9 = 1, which is not 9, so
		// it is reported.
		if (expectedMod > 0 && (actualModifiers & expectedMod) != expectedMod) {
			ReflectionException error = new ReflectionException(check + " does not match modifiers: " + expectedMod);
			if (memberName != null) {
				error.memberName = memberName;
			}
			ErrorReporter.report(error);
		}
		// A non-null but empty expected array matches any declared exceptions, since neither
		// branch below fires.
		Class[] expectedExceptions = this.exceptionTypes;
		// Declared exceptions with null expected, or expected ones with none declared, are
		// reported. The handle is dropped only when the member itself declares exceptions.
		if (expectedExceptions == null && exceptions.length > 0
				|| expectedExceptions != null && expectedExceptions.length > 0 && exceptions.length == 0) {
			ErrorReporter.report(new ReflectionException("Checked exception(s) not match: " + check));
			if (exceptions.length > 0) {
				check = null;
			}
		} else if (expectedExceptions != null && expectedExceptions.length > 0) {
			// the expected exception types are compared against the sorted declared ones
			if (expectedExceptions.length > 1) {
				Arrays.sort(exceptions, TYPE_COMPARATOR);
			}
			if (!Arrays.equals(exceptions, this.exceptionTypes)) {
				ErrorReporter.report(new ReflectionException("Checked exception(s) not match: " + check));
				check = null;
			}
		}
		if (check == null) {
			if (!useDefault) {
				return null;
			}
			return new FallbackHandle(defaultValue);
		}
		// Making the member accessible here lets later calls through the handle reach private
		// members.
		if (!executable.isAccessible()) {
			executable.setAccessible(true);
		}
		return check;
	}

	public final CallFactory findIn(Class cls) {
		// The class is passed as the single parameter type of the member.
		StateCheck check = find(cls);
		if (check == null) {
			return null;
		}
		return new CallFactory(check);
	}

	public final CallFactory findDefault() {
		StateCheck check = find();
		if (check == null) {
			return null;
		}
		return new CallFactory(check);
	}
}
