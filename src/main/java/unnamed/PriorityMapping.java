package unnamed;

// Library internal named only by ConfigDispatcher's unused kind 7.
public final class PriorityMapping {
    /**
     * Returns null for every value, so callers never get a Priority from it.
     */
    public static Priority fromValue(final int value) { return null; }
}
