package unnamed;

/** Base of the function classes: their number of arguments. */
public abstract class LambdaBase {
    public final int arity;

    /**
     * Fixed at construction, e.g. 2 for a two-argument function.
     */
    public LambdaBase(final int arity) {
        this.arity = arity;
    }
}
