/*
 * Continuation used by PopupHolder.runSuspending. On resume it stores the result, sets the sign
 * bit of resumeState and calls runSuspending again with itself, so that method can tell a
 * resumption from a first call.
 */
package unnamed;

public final class PopupHolderContinuation extends ContinuationImpl {
    public Object value;
    public int resumeState;
    public PopupHolder parent;
    public ContinuationState continuation;
    public final PopupHolder owner;

    public PopupHolderContinuation(PopupHolder popupHolder, Continuation util) {
        super(util);
        this.owner = popupHolder;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.value = result;
        this.resumeState |= Integer.MIN_VALUE;
        return this.owner.runSuspending(null, this);
    }
}
