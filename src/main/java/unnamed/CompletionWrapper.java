package unnamed;

/** A completed value, wrapped. */
public final class CompletionWrapper {
    /**
     * Untyped and mutable; the stored value is read back as it is.
     */
    public Object state;
}
