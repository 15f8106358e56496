package unnamed;

import android.content.Intent;

import java.net.URISyntaxException;
import java.util.function.Function;

/** Kind 4: a stored rule entry (type prefix + intent URI) as the text the re-attach list shows. */
public final class RuleValueMapper implements Function<String, String> {
	public final BlockerRules rules;
	public final int kind;

	public RuleValueMapper(final BlockerRules rules, final int kind) {
		this.rules = rules;
		this.kind = kind;
	}

	@Override public String apply(final String entry) {
		try {
			// Skips the two-character type prefix. An entry that is too short or is not an intent
			// URI comes back as it is.
			return BlockerRules.describeIntent(Intent.parseUri(entry.substring(2), 0));
		} catch (final URISyntaxException | IndexOutOfBoundsException e) {
			return entry;
		}
	}
}
