package unnamed;

/**
 * ordinalOf(3) is 2; a stored 0 gives -1, which is no valid ordinal.
 */
public final class Helpers {
    /** The ordinal of an enum stored as ordinal + 1. */
    public static int ordinalOf(final int value) { return value - 1; }
}
