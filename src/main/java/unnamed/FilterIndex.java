/*
 * Three public containers that the caller fills: a set of action names, a multimap from schemes to
 * actions, and a list of other filters. No logic lives here.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;

/** Intent filters of the greenified apps' components: by action, by scheme, and the rest. */
public final class FilterIndex {
	public final HashSet<String> actions = new HashSet<>();
	public final HashMultimap schemeActions = new HashMultimap();
	public final ArrayList<Object> otherFilters = new ArrayList<>();
}
