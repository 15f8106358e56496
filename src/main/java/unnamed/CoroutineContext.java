/*
 * One-method interface; fold's result starts from initial, and the ContextFolds instance picks
 * which fold runs.
 */
package unnamed;

/** A coroutine context: folds its elements with an operation. */
public interface CoroutineContext {
    Object fold(Object initial, ContextFolds operation);
}
