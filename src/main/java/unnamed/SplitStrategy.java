package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class SplitStrategy {

	private final char separator;

	public SplitStrategy(final char separator) { this.separator = separator; }

	public Iterator<String> iterator(final StringSplitter splitter, final CharSequence text) {
		final ArrayList<String> parts = new ArrayList<>();
		final String s = text.toString();
		int start = 0;
		while (true) {
			final int end = s.indexOf(separator, start);
			// For example, "a, ,b" split on ',' gives "a", " ", "b". Trimmed with empties omitted,
			// it gives [a, b].
			String part = s.substring(start, end < 0 ? s.length() : end);
			if (splitter.trim) part = part.trim();
			if (! splitter.omitEmpty || ! part.isEmpty()) parts.add(part);
			// A trailing separator still yields a final empty part before returning.
			if (end < 0) return parts.iterator();
			start = end + 1;
		}
	}
}
