package unnamed;

/** Message texts. */
public final class MessageText {
    /** e.g. (2, "at index ") gives "at index 2". */
    public static String prefixed(int value, String prefix) {
        // The value follows the prefix with no separator added.
        return prefix + value;
    }
}
