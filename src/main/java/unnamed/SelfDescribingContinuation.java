package unnamed;

/**
 * A continuation that describes itself: safeToString prints it by its own toString (where kotlinx tests for its
 * DispatchedContinuation, which the left-out DispatchedContinuation is).
 */
public abstract class SelfDescribingContinuation implements Continuation {
}
