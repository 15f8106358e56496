/*
 * Singleton empty context. Lookups find nothing, and removing a key returns this same instance.
 * Folding returns the initial value unchanged, and plus returns the other context, so the empty
 * context is the identity for plus.
 */
package unnamed;

import java.io.Serializable;

public final class EmptyCoroutineContext implements CoroutineContextLike, Serializable {
    public static final EmptyCoroutineContext INSTANCE = new EmptyCoroutineContext();

    @Override
    public final ContextElement get(Key key) {
        // The key is still null-checked even though no element is ever returned.
        Checks.checkParameter(key, "key");
        return null;
    }

    @Override
    public final CoroutineContextLike minusKey(Key key) {
        Checks.checkParameter(key, "key");
        return this;
    }

    @Override
    public final Object fold(Object obj, Accumulator accumulator) {
        return obj;
    }

    @Override
    public final int hashCode() {
        return 0;
    }

    @Override
    public final CoroutineContextLike plus(CoroutineContextLike coroutineContextLike) {
        Checks.checkParameter(coroutineContextLike, "context");
        return coroutineContextLike;
    }

    @Override
    public final String toString() {
        return "EmptyCoroutineContext";
    }
}
