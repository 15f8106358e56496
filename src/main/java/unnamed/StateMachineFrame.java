/*
 * Continuation frame that holds saved values for the owner's process method. Each resume stores
 * the input, marks the flags and calls process again with this frame.
 */
package unnamed;

public final class StateMachineFrame extends ContinuationImpl {
    public final CoroutineOwner machine;
    public CoroutineOwner parentState;
    public Object extra;
    public Object input;
    public Object scratch;
    public int resumeFlags;

    public StateMachineFrame(CoroutineOwner machine, Continuation continuation) {
        super(continuation);
        this.machine = machine;
    }

    @Override // ContinuationImpl
    public final Object resumeWith(Object input) {
        this.input = input;
        // ORing in Integer.MIN_VALUE sets only the sign bit, so the lower bits of resumeFlags are
        // kept.
        this.resumeFlags |= Integer.MIN_VALUE;
        return this.machine.process(null, null, this);
    }
}
