package unnamed;

// Library internal named only by ConfigDispatcher.
public final class ValueChecks {
    /**
     * Fails fast on null; any other value, empty ones included, passes.
     */
    public static void requireValue(final Object value) {
        if (value == null) throw new NullPointerException();
    }
}
