package unnamed;

/** The app's hidden strings by id; their table is not part of these sources, and none is decoded here. */
public final class RandomStrings {
    /**
     * Every call throws UnsupportedOperationException naming the id, so no string is ever
     * returned.
     */
    public static String get(final int id) { throw new UnsupportedOperationException("hidden string " + id); }
}
