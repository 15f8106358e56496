package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** Splits text on one separator char, optionally trimming the parts and omitting empty ones. */
public final class StringSplitter {

	public final SplitStrategy strategy;
	final boolean trim;
	final boolean omitEmpty;

	private StringSplitter(final SplitStrategy strategy, final boolean trim, final boolean omitEmpty) {
		this.strategy = strategy;
		this.trim = trim;
		this.omitEmpty = omitEmpty;
	}

	/**
	 * By default parts are neither trimmed nor dropped when empty.
	 */
	public static StringSplitter on(final char separator) { return new StringSplitter(new SplitStrategy(separator), false, false); }

	/**
	 * Each option returns a new splitter and leaves this one unchanged.
	 */
	public StringSplitter trimResults() { return new StringSplitter(strategy, true, omitEmpty); }

	public StringSplitter omitEmptyStrings() { return new StringSplitter(strategy, trim, true); }

	public List<String> splitToList(final CharSequence text) {
		final ArrayList<String> parts = new ArrayList<>();
		// Parts come in text order, in a new mutable list.
		strategy.iterator(this, text).forEachRemaining(parts::add);
		return parts;
	}
}
