package unnamed;

import android.view.ViewGroup;

/** A list fragment's list container. */
public final class FocusHost {

    public FocusHost(final ViewGroup listContainer) { this.listContainer = listContainer; }

    public final ViewGroup listContainer;
}
