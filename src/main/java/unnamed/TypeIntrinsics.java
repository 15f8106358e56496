/*
 * Returns block unchanged; arity is ignored, so no check against a function's arity takes place.
 */
package unnamed;

public final class TypeIntrinsics {
    /** The block as a function of the given arity. */
    public static Object beforeCheckcastToFunctionOfArity(final int arity, final Object block) { return block; }
}
