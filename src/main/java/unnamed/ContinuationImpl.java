/*
 * Continuation base that keeps its coroutine context and an intercepted continuation. On release
 * it disposes whatever Disposable the intercepted DispatchedContinuation holds in its reusable
 * slot, then replaces the continuation with EmptySubscriber.INSTANCE. The one-argument constructor
 * takes the context from the completion, so a null completion leaves the context null, and
 * getContext hands that null to Checks.checkNotNull.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public abstract class ContinuationImpl extends BaseSubscription {
    /**
     * A null value, or this object itself, makes release skip the disposal step.
     */
    public transient Continuation continuation;
    public final CoroutineContextLike context;

    public ContinuationImpl(Continuation completion) {
        this(completion, completion != null ? completion.getContext() : null);
    }

    public ContinuationImpl(Continuation completion, CoroutineContextLike coroutineContext) {
        super(completion);
        this.context = coroutineContext;
    }

    @Override
    public CoroutineContextLike getContext() {
        CoroutineContextLike coroutineContext = this.context;
        Checks.checkNotNull(coroutineContext);
        return coroutineContext;
    }

    @Override
    public void release() {
        AtomicReferenceFieldUpdater atomicReferenceFieldUpdater;
        Continuation current = this.continuation;
        if (!(current == null || current == this)) {
            ContextElement contextElement = getContext().get(FlagValue.DISPATCHER_KEY);
            Checks.checkNotNull(contextElement);
            // the context element has to be a dispatcher
            Dispatcher dispatcher = (Dispatcher) contextElement;
            DispatchedContinuation dispatchedContinuation = (DispatchedContinuation) current;
            // Spins until the reusable slot no longer holds Datastores.UNINITIALIZED, then reads
            // the slot again and disposes the value only if it is a Disposable.
            do {
                atomicReferenceFieldUpdater = DispatchedContinuation.reusableUpdater;
            } while (atomicReferenceFieldUpdater.get(dispatchedContinuation) == Datastores.UNINITIALIZED);
            Object obj = atomicReferenceFieldUpdater.get(dispatchedContinuation);
            if (!(obj instanceof Disposable)) {
                obj = null;
            }
            Disposable disposable = (Disposable) obj;
            if (disposable != null) {
                disposable.dispose();
            }
        }
        // Reached on every path, whether or not anything was disposed.
        this.continuation = EmptySubscriber.INSTANCE;
    }
}
