package unnamed;

/** A coroutine scope: H completes it with a result and returns its state. */
public interface Sz {
    /**
     * Takes any result, null included; the returned state depends on the implementation.
     */
    Object H(Object result);
}
