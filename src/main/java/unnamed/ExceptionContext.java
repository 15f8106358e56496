/*
 * Context that carries a Throwable next to another context and forwards get, minusKey, fold and
 * plus to that context. The exception is reachable only through the field, and contexts returned
 * by minusKey or plus no longer carry it.
 */
package unnamed;

public final class ExceptionContext implements CoroutineContextLike {
    public final Throwable exception;
    public final CoroutineContextLike next;

    public ExceptionContext(CoroutineContextLike next, Throwable exception) {
        this.exception = exception;
        this.next = next;
    }

    @Override
    public final ContextElement get(Key key) {
        return next.get(key);
    }

    @Override
    public final CoroutineContextLike minusKey(Key key) {
        return next.minusKey(key);
    }

    @Override
    public final Object fold(Object obj, Accumulator accumulator) {
        return next.fold(obj, accumulator);
    }

    @Override
    public final CoroutineContextLike plus(CoroutineContextLike coroutineContextLike) {
        return next.plus(coroutineContextLike);
    }
}
