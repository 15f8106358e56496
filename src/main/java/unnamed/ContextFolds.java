/*
 * Three shared instances tag fold operations with kinds 0, 1 and 2; CoroutineContext.fold takes
 * one to choose which fold it performs.
 */
package unnamed;

/** The fold operations over a coroutine context's thread elements (COUNT_ALL, FIND_ONE, UPDATE_STATE). */
public final class ContextFolds {
    public static final ContextFolds COUNT_ALL = new ContextFolds(0), FIND_ONE = new ContextFolds(1), UPDATE_STATE = new ContextFolds(2);

    public ContextFolds(final int kind) { this.kind = kind; }

    public final int kind;
}
