/*
 * Mutable record of a RecyclerView with an attachment flag, last coordinates and a pending scroll;
 * it has no logic of its own.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerViewState {
    public RecyclerView recycler;
    public boolean attached;

    public int lastX;
    public int lastY;
    public int pendingScroll;
}
