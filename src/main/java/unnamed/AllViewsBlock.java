/*
 * Immutable holder of the root view and the continuation given to the block that walks the view
 * and its descendants; both are set once in the constructor.
 */
package unnamed;

import android.view.View;

/** The sequence block yielding a view and its descendants, core-ktx's View.allViews (ActivityResultHelper.updatePoolingContainers). */
public final class AllViewsBlock {
    public AllViewsBlock(final View view, final Object continuation) {
        this.view = view;
        this.continuation = continuation;
    }

    public final View view;
    public final Object continuation;
}
