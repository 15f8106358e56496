/*
 * The single completion hook that a scope exposes to its callers.
 */
package unnamed;

/** A coroutine scope: makeCompletingOnce completes it with a result and returns its state. */
public interface ScopeCoroutine {
    Object makeCompletingOnce(Object result);
}
