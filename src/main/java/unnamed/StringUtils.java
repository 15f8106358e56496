/*
 * Static helpers that map small int codes (kinds, constraints, install states, JSON tokens) to
 * names or resources, plus thin string-building wrappers. Most mappers accept codes starting at 1
 * and throw a NullPointerException, via throw null, for codes outside their range. The OrNull and
 * JSON token variants return the text "null" instead.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.rennotix.greenify.R;

/**
 * Helpers for int-coded kinds and states, and for string concatenation.
 */
public abstract class StringUtils {

	/**
	 * Source for sequencePrefix; its 11 entries bound the length that can be asked for.
	 */
	public static final int[] sequence = { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, };
	/**
	 * Adds b, c and d to the value CodedSizes.compute gives for a.
	 */
	public static int sum(final int a, final int b, final int c, final int d) { return CodedSizes.compute(a) + b + c + d; }
	
	public static String typeName(final int type) {
		switch(type) {
		case 1: return "Service";
		case 2: return "Alarm";
		case 3: return "Receiver";
		case 4: return "Direct";
		}
		throw null;
	}

	/**
	 * Kind 4 has no tip and yields 0; codes outside 1 to 4 throw.
	 */
	public static int sectionTipRes(final int kind) {
		switch(kind) {
		case 1: return R.string.section_service_tip;
		case 2: return R.string.section_alarm_tips;
		case 3: return R.string.section_receiver_tip;
		case 4: return 0;
		}
		throw null;
	}

	/**
	 * A kind of 0 throws; otherwise this is plain equality.
	 */
	public static boolean matches(final int kind, final int type) {
		if(kind == 0) throw null;
		return kind == type;
	}

	/**
	 * len must be 0 to 11, e.g. 3 gives {1, 2, 3}; a larger len fails in arraycopy and a negative
	 * one in the array allocation.
	 */
	public static int[] sequencePrefix(final int len) {
		final int[] result = new int[len];
		System.arraycopy(sequence, 0, result, 0, len);
		return result;
	}

	/**
	 * Identity for 1 to 4; any other value throws, so it also serves as a range check.
	 */
	public static int normalize(final int kind) {
		switch(kind) {
		case 1: return 1;
		case 2: return 2;
		case 3: return 3;
		case 4: return 4;
		}
		throw null;
	}

	public static String constraintName(final int constraint) {
		switch(constraint) {
			case 1: return "NONE";
			case 2: return "LEFT";
			case 3: return "TOP";
			case 4: return "RIGHT";
			case 5: return "BOTTOM";
			case 6: return "BASELINE";
			case 7: return "CENTER";
			case 8: return "CENTER_X";
			case 9: return "CENTER_Y";
		}
		throw null;
	}

	public static String installStateName(final int state) {
		switch(state) {
		case 1: return "UNKNOWN";
		case 2: return "INSTALLING";
		case 3: return "INSTALLED";
		case 4: return "APPLIED";
		case 5: return "FAILURE_VERSION";
		case 6: return "FAILURE_HASH";
		case 7: return "FAILURE_SIGNATURE";
		case 8: return "FAILURE_UNKNOWN";
		}
		throw null;
	}

	/**
	 * Turns a 1-based code into a 0-based index, e.g. 3 gives 2; 0 throws.
	 */
	public static int decrement(final int kind) { if(kind == 0) throw null; return kind - 1; }

	/**
	 * Same mapping as installStateName, but an unknown state yields the text "null" instead of
	 * throwing.
	 */
	public static String installStateNameOrNull(final int state) {
		switch(state) {
			case 1: return "UNKNOWN";
			case 2: return "INSTALLING";
			case 3: return "INSTALLED";
			case 4: return "APPLIED";
			case 5: return "FAILURE_VERSION";
			case 6: return "FAILURE_HASH";
			case 7: return "FAILURE_SIGNATURE";
			case 8: return "FAILURE_UNKNOWN";
		}
		return "null";
	}

	/**
	 * Token codes 1 to 10; other values yield the text "null".
	 */
	public static String jsonTokenName(final int token) {
		switch(token) {
			case 1: return "BEGIN_ARRAY";
			case 2: return "END_ARRAY";
			case 3: return "BEGIN_OBJECT";
			case 4: return "END_OBJECT";
			case 5: return "NAME";
			case 6: return "STRING";
			case 7: return "NUMBER";
			case 8: return "BOOLEAN";
			case 9: return "NULL";
			case 10: return "END_DOCUMENT";
		}
		return "null";
	}

	public static EventBuilder newBinding(final EventLogger config, EventLogger config2, String appName) {
		// Throws when config is null; the builder itself is made from config2 and appName.
		config.getClass();
		return new EventBuilder(config2, appName);
	}

	/**
	 * Mutates the given builder by appending the view's exception label, then returns the
	 * builder's whole contents.
	 */
	public static String appendViewText(RecyclerView recyclerview, StringBuilder stringbuilder) {
		stringbuilder.append(recyclerview.exceptionLabel());
		return stringbuilder.toString();
	}

	public static String concatWithInt(String s1, int j, String s2) {
		return (new StringBuilder(s1)).append(j).append(s2).toString();
	}

	public static String concatWithInts(String s1, int j, String s2, int k) {
		return (new StringBuilder(s1)).append(j).append(s2).append(k).toString();
	}

	/**
	 * A null fragment appears as "null" in the result, following StringBuilder.append(Object).
	 */
	public static String concatWithObject(String s1, androidx.fragment.app.Fragment obj, String s2) {
		return (new StringBuilder(s1)).append(obj).append(s2).toString();
	}

	public static String concatTwo(String s1, String s2) {
		return s1 + s2;
	}

	public static String concatThree(String s1, String s2, String s3) {
		return s1 + s2 + s3;
	}

	public static String concatWithBuilder(String s, StringBuilder builder) {
		return (new StringBuilder(s)).append((Object) builder).toString();
	}

	/**
	 * Appends to the caller's builder, so its contents change as well as being returned.
	 */
	public static String appendAll(StringBuilder stringbuilder, String s1, String s2) {
		stringbuilder.append(s1);
		stringbuilder.append(s2);
		return stringbuilder.toString();
	}

	/**
	 * Returns only for null; any non-null argument throws ClassCastException.
	 */
	public static void checkNull(Object obj) {
		if(obj != null) {
			throw new ClassCastException();
		} else {
			return;
		}
	}

	public static String joinStrings(String s1, String s2) {
		StringBuilder stringbuilder = new StringBuilder(s1);
		stringbuilder.append(s2);
		return stringbuilder.toString();
	}

	public static String joinThree(String s1, String s2, String s3) {
		StringBuilder stringbuilder = new StringBuilder(s1);
		stringbuilder.append(s2);
		stringbuilder.append(s3);
		return stringbuilder.toString();
	}

	public static void release(final Object lifecycle) {}

	/**
	 * Always throws ClassCastException, whatever the argument.
	 */
	public static void fail(Object obj) {
		throw new ClassCastException();
	}
}
