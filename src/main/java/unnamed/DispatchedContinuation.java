/*
 * Wraps a continuation so that resuming it goes through a dispatcher. If the dispatcher asks for
 * dispatch, the result is saved and this task is handed over. Otherwise it runs in place on the
 * thread's event loop, or is queued there when an unconfined run is already active. takeState
 * hands the saved result out once and resets it to UNDEFINED. The thread context captured at
 * construction is installed around each direct resume.
 */
package unnamed;

import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class DispatchedContinuation extends DispatchedTask implements StackFrame, Continuation {
    /**
     * Gives atomic access to the volatile _reusableCancellableContinuation field. The name string
     * must match that field exactly, or creating the updater fails during class initialisation.
     */
    public static final AtomicReferenceFieldUpdater reusableUpdater = AtomicReferenceFieldUpdater.newUpdater(DispatchedContinuation.class, Object.class, "_reusableCancellableContinuation");
    public final BaseKeyHolderBase dispatcher;
    public final Continuation continuation;
    public Object savedValue;
    public final Object threadContext;
    private volatile Object _reusableCancellableContinuation;

    public DispatchedContinuation(BaseKeyHolderBase baseKeyHolderBase, ContinuationImpl continuationImpl) {
        super(-1);
        this.dispatcher = baseKeyHolderBase;
        this.continuation = continuationImpl;
        this.savedValue = CompactHashing.UNDEFINED;
        // Folds the context from 0 with COUNT_ALL. The result is passed to processResumeValue on
        // each direct resume.
        Object result = continuationImpl.getContext().fold(0, ContextFolds.COUNT_ALL);
        Checks.checkNotNull(result);
        this.threadContext = result;
    }

    @Override
    public final Continuation getDelegate() {
        return this;
    }

    @Override
    public final void cancel(Object obj, CancellationException cancellationException) {
        if (obj instanceof CompletedWithCancellation) {
            ((CompletedWithCancellation) obj).onCancellation.invoke(cancellationException);
        }
    }

    @Override
    public final StackFrame getCallerFrame() {
        Continuation continuation = this.continuation;
        if (continuation instanceof StackFrame) {
            return (StackFrame) continuation;
        }
        return null;
    }

    @Override
    public final CoroutineContextLike getContext() {
        return this.continuation.getContext();
    }

    @Override
    public final Object takeState() {
        Object obj = this.savedValue;
        this.savedValue = CompactHashing.UNDEFINED;
        return obj;
    }

    @Override
    public final void resumeWith(Object value) {
        Continuation continuation = this.continuation;
        CoroutineContextLike context = continuation.getContext();
        Throwable failure = ResultUtils.exceptionOrNull(value);
        // A failure is wrapped as CompletedExceptionally for the saved or queued value, while the
        // direct path below passes the original value.
        Object normalizedValue = failure == null ? value : new CompletedExceptionally(failure, false);
        BaseKeyHolderBase baseKeyHolderBase = this.dispatcher;
        if (baseKeyHolderBase.isDispatchNeeded()) {
            // The value and resumeMode are stored before dispatch so they are in place when the
            // task runs and calls takeState.
            this.savedValue = normalizedValue;
            this.resumeMode = 0;
            baseKeyHolderBase.dispatch(context, this);
            return;
        }
        EventLoop eventLoop = ThreadLocalEventLoop.getEventLoop();
        // Already inside an unconfined event loop: queue the task instead of resuming in place.
        if (eventLoop.useCount >= 4294967296L) {
            this.savedValue = normalizedValue;
            this.resumeMode = 0;
            TaskDeque eventQueue = eventLoop.unconfinedQueue;
            if (eventQueue == null) {
                eventQueue = new TaskDeque();
                eventLoop.unconfinedQueue = eventQueue;
            }
            eventQueue.addLast(this);
            return;
        }
        eventLoop.incrementUseCount(true);
        try {
            CoroutineContextLike context2 = continuation.getContext();
            Object state2 = ActivityResultHelper.processResumeValue(context2, this.threadContext);
            try {
                continuation.resumeWith(value);
            } finally {
                // Restored in finally, so the thread context is undone even when the continuation
                // throws.
                ActivityResultHelper.restoreThreadContext(context2, state2);
            }
            // Runs any unconfined tasks queued during the resume until processUnconfinedEvent
            // reports none left.
            do {
            } while (eventLoop.processUnconfinedEvent());
        } catch (Throwable th) {
            // If handleFatalException throws, the count is dropped before rethrowing; otherwise
            // control reaches the decrement below. Either way, each increment is matched once.
            try {
                handleFatalException(th, null);
            } catch (Throwable th2) {
                eventLoop.decrementUseCount(true);
                throw th2;
            }
        }
        eventLoop.decrementUseCount(true);
    }

    public final String toString() {
        return "DispatchedContinuation[" + this.dispatcher + ", " + ActivityResultHelper.safeToString(this.continuation) + ']';
    }
}
