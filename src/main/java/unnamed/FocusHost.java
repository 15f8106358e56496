package unnamed;

import android.view.ViewGroup;

/** A list fragment's list container. */
public final class FocusHost {

    /**
     * The view group that holds the list, not the list itself.
     */
    public ViewGroup listContainer;
}
