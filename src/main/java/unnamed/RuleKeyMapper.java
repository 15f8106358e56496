package unnamed;

import java.util.function.Function;

/** Kind 23: a stored rule entry is its own key (removeRule takes it back). */
public final class RuleKeyMapper implements Function<String, String> {
	public final int kind;

	public RuleKeyMapper(final int kind) { this.kind = kind; }

	/**
	 * Identity: the entry is returned unchanged as its own key.
	 */
	@Override public String apply(final String entry) { return entry; }
}
