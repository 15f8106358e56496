/*
 * Holds a TransportSender and offers a static helper that merges two strings by alternating their
 * characters.
 */
package unnamed;

public final class Interleaver {

	public static final EventSerializer lock = new EventSerializer();
	public static final ErrorReporter limiter = new ErrorReporter(14);
	public static final String interleavedPrimary, interleavedSecondary;

	static {
		interleavedPrimary = interleave("hts/cahyiseot-agolai.o/1frlglgc/aclg", "");
		interleavedSecondary = interleave("", "");
	}

	public final TransportSender settings;

	public Interleaver(final TransportSender settings) {this.settings = settings;}

	/** Merges two strings character by character; the first may be at most one character longer. */
	public static String interleave(String s1, String s2) {
		int len1 = s1.length();
		// Throws when the second string is longer or the first is two or more characters longer,
		// so only equal lengths or a first string one character longer pass.
		if(Math.abs(len1 - s2.length()) > 1 || len1 - s2.length() < 0) {
			throw new IllegalArgumentException("Invalid input received");
		}
		StringBuilder stringbuilder = new StringBuilder(s1.length() + s2.length());
		// Takes one character from each string per step, e.g. "ace" and "bd" give "abcde".
		for(int j = 0; j < s1.length(); ++j) {
			stringbuilder.append(s1.charAt(j));
			if(s2.length() > j) {
				stringbuilder.append(s2.charAt(j));
			}
		}
		return stringbuilder.toString();
	}
}
