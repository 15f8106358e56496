package unnamed;

/** A predicate. */
public interface av {
    /**
     * Each implementation decides how to handle null.
     */
    boolean apply(Object input);
}
