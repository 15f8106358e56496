package unnamed;

/**
 * c ignores arity and returns block unchanged.
 */
public final class HF {
    /** The block as a function of the given arity. */
    public static Object c(final int arity, final Object block) { return block; }
}
