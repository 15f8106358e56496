package unnamed;

import org.xmlpull.v1.XmlSerializer;

import java.io.IOException;

/** Writes the body of a rules file: kind 8 the cut-off rules (BlockerRules), kind 9 the prescription rules (ComponentRuleManager). */
public final class RulesWriter {
	public final Object source;
	public final int kind;

	public RulesWriter(final Object source, final int kind) {
		this.source = source;
		this.kind = kind;
	}

	public void write(final XmlSerializer serializer) throws IOException {
		// Any kind other than 8 needs a ComponentRuleManager source, or the cast throws.
		if (kind == 8) ((BlockerRules) source).cache.serialize(serializer);
		else ((ComponentRuleManager) source).writeAllRules(serializer);
	}
}
