package unnamed;

import android.util.SparseArray;

import java.util.ArrayList;

/** Collects the "package=" lines of a usagestats dump per user ("user=N" lines) into stats. */
public final class UsageStatsDumpParser {
	/**
	 * The caller must set this before the first parse.
	 */
	public SparseArray stats;
	/**
	 * Starts at 0, so package lines before any user= line go to user 0. A negative value drops
	 * them.
	 */
	public int position;

	@SuppressWarnings("unchecked")
	public void parse(final String line) {
		final String trimmed = line.trim();
		if (trimmed.startsWith("user=")) {
			// "user=10 x" gives 10. A non-digit right after "user=" leaves "", which throws
			// NumberFormatException.
			position = Integer.parseInt(trimmed.substring(5).split("[^0-9]", 2)[0]);
		} else if (position >= 0 && trimmed.startsWith("package=")) {
			ArrayList<String> lines = (ArrayList<String>) stats.get(position);
			if (lines == null) stats.put(position, lines = new ArrayList<>());
			lines.add(trimmed);
		}
	}
}
