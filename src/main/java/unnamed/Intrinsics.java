/*
 * Static checks on arguments and expression results; each throws on null with a message that names
 * the value.
 */
package unnamed;

/** Null checks that name what was null, as the Kotlin runtime's Intrinsics does. */
public final class Intrinsics {

	public static void checkNotNull(final Object value, final String name) {
		// A null value named x gives the message x must not be null.
		if (value == null) throw new NullPointerException(name + " must not be null");
	}

	public static void checkParameterNotNull(final Object value, final String name) {
		// Here the name ends the message: null for x gives Parameter specified as non-null is
		// null: x.
		if (value == null) throw new NullPointerException("Parameter specified as non-null is null: " + name);
	}

	public static void checkExpressionNotNull(final Object value, final String expression) {
		if (value == null) throw new NullPointerException(expression + " must not be null");
	}

	public static void checkExpressionValue(final Object value, final String expression) {
		// Unlike the other three checks, this one throws IllegalStateException, not
		// NullPointerException.
		if (value == null) throw new IllegalStateException(expression + " must not be null");
	}
}
