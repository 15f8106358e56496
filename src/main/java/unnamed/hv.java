package unnamed;

public enum hv implements ObjectPredicate {
    ALWAYS_TRUE;

    @Override public boolean apply(final Object input) { return true; }
}
