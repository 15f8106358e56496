package unnamed;

import android.view.View;

/** Kind 2: the snackbar's retry button runs the executor's retry action. */
public final class RetryListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object snackbar;

    public RetryListener(int kind, Object owner, Object snackbar) {
        this.kind = kind;
        this.owner = owner;
        this.snackbar = snackbar;
    }

    @Override
    public final void onClick(View view) {
        // Only kind 2 acts, and then owner must be an ExecutorDelegate. Other kinds ignore the
        // click.
        if (kind == 2) ((ExecutorDelegate) owner).retryAction.run();
    }
}
