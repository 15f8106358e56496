/*
 * Continuation for a suspending function of the owner. On resume it stores the result and sets the
 * top bit of label. It then re-enters owner.execute with itself, so the function picks up its
 * saved state.
 */
package unnamed;

public final class SuspendingCall extends ContinuationBase {
    public SuspendingCall(CoroutineOwner owner, ContinuationHandle continuation) {
        super(continuation);
        this.machine = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= 0x80000000;
        return this.machine.execute(this);
    }

    public Object result;
    public int label;
    public CoroutineOwner current;
    public final CoroutineOwner machine;
}
