/*
 * Continuation for SuspendTask.execute that stores each resumed result and re-enters execute with
 * itself.
 */
package unnamed;

public final class ProgressContinuation extends ContinuationImpl {
    public SuspendTask savedTask;
    public Object firstResult;
    public Object lastValue;
    public int label;
    public final SuspendTask task;

    public ProgressContinuation(SuspendTask task, Continuation completion) {
        super(completion);
        this.task = task;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.lastValue = result;
        // Sets the sign bit of label before re-entering execute, leaving its lower bits intact.
        this.label |= Integer.MIN_VALUE;
        return this.task.execute(null, this);
    }
}
