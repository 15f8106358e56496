package unnamed;

/** A coroutine context: folds its elements with an operation. */
public interface Hc {
    /**
     * initial seeds the fold; operation is applied for each element.
     */
    Object h(Object initial, Da operation);
}
