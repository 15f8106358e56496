package unnamed;

import java.util.List;
import java.util.Objects;

public abstract class Equality {

	public static boolean equal(final Object a, final Object b) { return Objects.equals(a, b); }

	/**
	 * True only for equal elements in the same order, or when both are null.
	 */
	public static boolean contentEquals(final List a, final List b) { return Objects.equals(a, b); }

	public abstract boolean matches(final char c);
}
