package unnamed;

import com.rennotix.greenify.engine.blocker.BlockerIntentFilter;

import org.xmlpull.v1.XmlSerializer;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** The loaded cut-off rules by package, and the greenified apps' exported services and receivers. */
public final class RulesCache {
	public final HashMap<String, Rules> rulesByPackage = new HashMap<>();
	public final HashSet<String> serviceComponents = new HashSet<>();
	public final HashSet<String> receiverComponents = new HashSet<>();
	public final FilterIndex serviceIndex = new FilterIndex();
	public final FilterIndex broadcastIndex = new FilterIndex();

	public RulesCache(final int kind) {}

	/** One blocking rule per filter; rules for all packages ("*") apply to the greenified apps' components. */
	public void serialize(final XmlSerializer serializer) throws IOException {
		// For each package, service rules are written first, then broadcast rules.
		for (final Map.Entry<String, Rules> entry : rulesByPackage.entrySet()) {
			final String pkg = entry.getKey();
			writeRules(serializer, "service", entry.getValue().services, pkg, serviceComponents);
			writeRules(serializer, "broadcast", entry.getValue().broadcasts, pkg, receiverComponents);
		}
	}

	private static void writeRules(final XmlSerializer serializer, final String tag, final Set<BlockerIntentFilter> filters,
								   final String pkg, final Set<String> components) throws IOException {
		// RULES_FOR_ALL rules are limited by the listed component names instead of by package.
		final boolean for_all = BlockerRules.RULES_FOR_ALL.equals(pkg);
		// Nothing is written when there are no filters, or for an all-packages rule with no
		// components to name.
		if (filters == null || (for_all && components.isEmpty())) return;
		for (final BlockerIntentFilter filter : filters) {
			// Every rule both blocks and logs what it matches.
			serializer.startTag(null, tag).attribute(null, "block", "true").attribute(null, "log", "true");
			serializeFilter(serializer, filter);
			// A per-package rule matches any component of that package.
			if (! for_all) serializer.startTag(null, "component-package").attribute(null, "equals", pkg).endTag(null, "component-package");
			else {
				serializer.startTag(null, "or");
				// An all-packages rule matches any one of the listed components.
				for (final String component : components)
					serializer.startTag(null, "component-filter").attribute(null, "name", component).endTag(null, "component-filter");
				serializer.endTag(null, "or");
			}
			serializer.endTag(null, tag);
		}
	}

	/** The filter's conditions inside a rule: its intent filter, its component, and (exact rules) senders other than the system. */
	public static void serializeFilter(final XmlSerializer serializer, final BlockerIntentFilter filter) throws IOException {
		// The intent filter is written when it has actions or when there is no component, so at
		// least one filter is always written.
		if (filter.countActions() > 0 || filter.component == null) {
			serializer.startTag(null, "intent-filter");
			filter.writeToXml(serializer);
			serializer.endTag(null, "intent-filter");
		}
		if (filter.component != null)
			serializer.startTag(null, "component-filter").attribute(null, "name", filter.component.flattenToShortString()).endTag(null, "component-filter");
		// Exact filters do not match intents whose sender is the system.
		if (filter.exact)
			serializer.startTag(null, "not").startTag(null, "sender").attribute(null, "type", "system").endTag(null, "sender").endTag(null, "not");
	}
}
