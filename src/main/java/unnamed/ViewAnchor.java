package unnamed;

import android.view.View;

/** Where a worker shows its snackbars, and what their retry runs. */
public final class ViewAnchor {
    public final View view;
    /**
     * Both are fixed at construction; a new anchor is needed to retarget.
     */
    public final Runnable retry;

    public ViewAnchor(View view, Runnable retry) {
        this.view = view;
        this.retry = retry;
    }
}
