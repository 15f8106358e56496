/*
 * A completion callback whose behavior is chosen by kind. invoke treats its argument as a
 * Throwable, handles it, and returns the shared VoidResult. Kind 0 passes the throwable to a
 * Transformer target. Other kinds ignore the throwable, read the job's state, and resume a
 * Disposable target with either a failure or the unwrapped value.
 */
package unnamed;

public final class ResumeHandler extends CompletionListener
{
    public final int kind;
    public final Object target;
    
    public ResumeHandler(final Object target, final int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }
    
    @Override
    public final Object invoke(final Object o) {
        switch (this.kind) {
            default: {
                this.handleException((Throwable)o);
                return VoidResult.INSTANCE;
            }
            case 0: {
                this.handleException((Throwable)o);
                return VoidResult.INSTANCE;
            }
        }
    }
    
    @Override
    public final void handleException(final Throwable t) {
        switch (this.kind) {
            default: {
                final Object o = getJob().getState();
                // A failed state resumes the target with a failure built from its cause; any other
                // state is unwrapped into a value.
                if (o instanceof FailedState) {
                    ((Disposable)this.target).resumeWith(ThemeChecks.toFailure(((FailedState)o).cause));
                }
                else {
                    ((Disposable)this.target).resumeWith(ThemeChecks.unwrapValue(o));
                }
                return;
            }
            case 0: {
                ((Transformer)this.target).transform(t);
                return;
            }
        }
    }
}
