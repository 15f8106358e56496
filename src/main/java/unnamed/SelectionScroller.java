package unnamed;

import android.widget.ListView;

/** Brings a row into view; kind 1 scrolls smoothly. */
public final class SelectionScroller implements Runnable {
    public SelectionScroller(final ListView list, final int position, final int kind) {
        this.list = list;
        this.position = position;
        this.kind = kind;
    }

    @Override public void run() {
        // setSelection jumps at once. smoothScrollToPosition animates only until the row is
        // visible.
        if (kind == 1) list.smoothScrollToPosition(position); else list.setSelection(position);
    }

    public final ListView list;
    public final int position;
    public final int kind;
}
