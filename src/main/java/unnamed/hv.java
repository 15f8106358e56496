package unnamed;

public enum hv implements av {
    ALWAYS_TRUE;

    /**
     * Accepts every input, null included.
     */
    @Override public boolean apply(final Object input) { return true; }
}
