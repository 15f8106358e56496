/*
 * Callback that receives a throwable, completes the held cancellable continuation with the stored
 * state's value and returns Unit. Mode 0 only completes. Any other mode first writes the value
 * into the continuation through its shared static updater and then completes.
 */
package unnamed;

public final class CancelHandler extends Continuation
        implements Transformer {
    public final CancellableContinuation job;
    public final ContinuationState state;
    public final int mode;

    public CancelHandler(CancellableContinuation cancellableContinuation, ContinuationState result, int mode) {
        super(1);
        this.mode = mode;
        this.job = cancellableContinuation;
        this.state = result;
    }

    @Override
    public final Object transform(Object obj) {
        switch (this.mode) {
            case 0:
                Throwable cause = (Throwable) obj;
                Object value = this.state.value;
                this.job.complete(value);
                return Unit.INSTANCE;
            default:
                Throwable th = (Throwable) obj;
                CancellableContinuation.updater.set(this.job, this.state.value);
               this.job.complete(this.state.value);
                return Unit.INSTANCE;
        }
    }
}
