/*
 * Click listener whose action depends on kind. Kind 0 passes the stored position to a ClickHandler
 * target. Any other kind treats the target as a WrappingListAdapter and, only when that adapter
 * has a selection listener, looks up the item at the position and its section id.
 */
package unnamed;

import android.view.View;

import com.emilsjolander.components.stickylistheaders.StickyListHeadersListView;

public final class DispatchingClickListener implements View.OnClickListener {

    @Override public final void onClick(final View v) {
        switch (kind) {
        case 0:
            ((ClickHandler) target).onPositionClick(position);
            break;
        default: {
            final WrappingListAdapter adapter = (WrappingListAdapter) target;
            final HeaderClickListener listener = adapter.selectionListener;
            if (listener != null) {
                // The position indexes the wrapped SectionedAdapter, not the wrapping adapter.
                final SectionedItem item = (SectionedItem) ((SectionedAdapter) adapter.delegate).getItem(position);
                final int area = item.section.id;

                int m = StickyListHeadersListView.y;
                StickyListHeadersListView stickyListHeadersListView = (StickyListHeadersListView) listener.target;
            }
        }}
    }

    /**
     * The target must match the kind, or the casts in onClick throw ClassCastException.
     */
    public DispatchingClickListener(final Object target, final int position, final int kind) { this.kind = kind; this.target = target; this.position = position; }

    public final int kind;
    public final Object target;
    public final int position;
}
