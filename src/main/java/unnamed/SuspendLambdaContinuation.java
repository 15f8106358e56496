/*
 * Continuation for a suspend function. On resume it stores the result, sets the sign bit of label
 * while keeping its lower bits, and re-invokes the stored function with itself.
 */
package unnamed;

public final class SuspendLambdaContinuation extends ContinuationImpl {
    public final SuspendFunction stateMachine;
    public int label;
    public Object result;
    public SuspendFunction nextStep;

    public SuspendLambdaContinuation(final SuspendFunction lambda, final Continuation completion) {
        super(completion);
        this.stateMachine = lambda;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.stateMachine.invoke(null, this);
    }
}
