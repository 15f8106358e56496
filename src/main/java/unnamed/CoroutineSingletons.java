/*
 * Single-constant enum; a suspending call returns COROUTINE_SUSPENDED in place of a value when it
 * suspends.
 */
package unnamed;

/** The coroutine singletons. */
public enum CoroutineSingletons {
    COROUTINE_SUSPENDED
}
