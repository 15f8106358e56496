package unnamed;

import java.util.Map;

/**
 * Implementation of the {@code equals}, {@code hashCode}, and {@code toString} methods of {@link
 * Map.Entry}.
 */
public abstract class AbstractMapEntry implements Map.Entry {
	/**
	 * Equal to any Map.Entry implementation with an equal key and value.
	 */
	@Override public final boolean equals(final Object object) {
		if (! (object instanceof Map.Entry)) { return false; }
		final Map.Entry<?,?> that = (Map.Entry) object;
		return Equality.equal(this.getKey(), that.getKey())
				&& Equality.equal(this.getValue(), that.getValue());
	}

	/**
	 * Returns this entry's hash code as specified in {@link Map.Entry#hashCode}.
	 */
	@Override public final int hashCode() {
		final Object key = getKey();
		final Object value = getValue();
		// XOR of key and value hashes, null counting as 0, so a null/null entry hashes to 0.
		return ((key == null) ? 0 : key.hashCode())
				^ ((value == null) ? 0 : value.hashCode());
	}

	/**
	 * Returns a string representation of the form {@code {key}={value}}.
	 */
	@Override public final String toString() {
		// Key 1 and value "a" give "1=a"; nulls print as "null".
		return getKey() + "=" + getValue();
	}
}
