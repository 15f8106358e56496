package unnamed;

import android.view.View;

/** The block walking a view's descendants (ActivityResultHelper.updatePoolingContainers). */
public final class uH {
    /**
     * Holds the root view and the continuation unchanged.
     */
    public uH(final View view, final Object continuation) {
        this.view = view;
        this.continuation = continuation;
    }

    public final View view;
    public final Object continuation;
}
