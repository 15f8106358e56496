/*
 * Resumes a suspended provide call on its owner: invokeSuspend keeps the resumed value in input,
 * flags label, and calls owner.provide again with this same continuation, whose fields carry the
 * call's saved state.
 */
package unnamed;

public final class ProvideContinuation extends ContinuationImpl {

    public final ProviderInstance owner;
    public Object result;
    public Object input;
    public int label;

    public ProvideContinuation(ProviderInstance owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.input = $result;
        // The top bit of label marks this continuation as resumed before provide runs again.
        this.label |= Integer.MIN_VALUE;
        return owner.provide(null, this);
    }
}
