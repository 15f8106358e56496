package unnamed;

import com.rennotix.greenify.engine.blocker.BlockerIntentFilter;

import java.util.Iterator;
import java.util.Set;

/** The cut-off rules of one package (or of all, under "*"). */
public final class Rules {
	public Set<BlockerIntentFilter> broadcasts;
	public Set<BlockerIntentFilter> services;

	/** Actions of the filter (the "android.intent.action." prefix shortened) and the component it names. */
	public static String describe(final BlockerIntentFilter filter) {
		final StringBuilder sb = new StringBuilder();
		final Iterator<String> actions = filter.actionsIterator();
		// A null iterator is allowed and adds no actions.
		if (actions != null) while (actions.hasNext()) {
			final String action = actions.next();
			if (sb.length() > 0) sb.append(", ");
			// 22 is the length of "android.intent.action.", so
			// "android.intent.action.BOOT_COMPLETED" shows as "…BOOT_COMPLETED".
			sb.append(action.startsWith("android.intent.action.") ? "…" + action.substring(22) : action);
		}
		if (filter.component != null) sb.append(" {").append(filter.component.getShortClassName()).append('}');
		return sb.toString();
	}
}
