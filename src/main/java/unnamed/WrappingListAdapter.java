/*
 * ListView adapter that forwards every data and observer call to a sectioned delegate adapter. It
 * wraps each row in an ItemContainer holding the item view, an optional group header and a
 * divider. A header is built only for the first row of each group, judged by comparing its group
 * id with the previous row's. Header clicks go to a DispatchingClickListener for that position.
 * The container is swapped for a checkable or plain one to match whether the item view implements
 * Checkable.
 */
package unnamed;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.BaseAdapter;
import android.widget.Checkable;

import java.util.ArrayList;

public final class WrappingListAdapter extends BaseAdapter {
    public WrappingListAdapter(Context context, BaseListAdapter delegate) {
        this.recycled = new ArrayList();
        // The forwarding observer is registered on the delegate, and outside observers registered
        // through this adapter also go straight to the delegate.
        ForwardingObserver observer = new ForwardingObserver(this, 2);
        this.context = context;
        this.delegate = delegate;
        delegate.registerDataSetObserver(observer);
    }

    @Override
    public final boolean areAllItemsEnabled() {
        return this.delegate.areAllItemsEnabled();
    }

    @Override
    public final int getCount() {
        return this.delegate.getCount();
    }

    @Override
    public final Object getItem(int position) {
        return this.delegate.getItem(position);
    }

    @Override
    public final long getItemId(int position) {
        return this.delegate.getItemId(position);
    }

    @Override
    public final int getItemViewType(int position) {
        return this.delegate.getItemViewType(position);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        Context context = this.context;
        // A non-null convertView must be an ItemContainer as built by this method, and its current
        // content view is offered to the delegate for reuse.
        ItemContainer container = convertView == null ? new ItemContainer(context) : (ItemContainer)convertView;
        SectionedAdapter adapter = (SectionedAdapter)this.delegate;
        View itemView = adapter.getView(position, container.content, container);
        View headerView;
        // Items of the same group as the previous one get no header of their own.
        if(position != 0 && ((long)((GroupedItem)adapter.getItem(position)).group.id) == ((long)((GroupedItem)adapter.getItem(position - 1)).group.id)) {
            // The old header of a reused container is kept in recycled; it stays attached until
            // the header step below sees null and removes it from the container.
            if(container.header != null) {
                this.recycled.add(container.header);
            }
            headerView = null;
        }
        else {
            // For example, with rows whose group ids are 7, 7 and 9, positions 0 and 2 get headers
            // and position 1 does not. The delegate may reuse the container's current header view.
            headerView = adapter.getHeaderView(position, container.header, container);
            headerView.setClickable(true);
            headerView.setOnClickListener(new DispatchingClickListener(this, position, 1));
        }
        boolean checkable = itemView instanceof Checkable;
        // Switching to the other container type drops the reused one, so the item view is detached
        // from its old parent further down before being added.
        if(checkable && !(container instanceof CheckableItemContainer)) {
            container = new CheckableItemContainer(context);
        }
        else if(!checkable && container instanceof CheckableItemContainer) {
            container = new ItemContainer(context);
        }
        Drawable divider = this.divider;
        int dividerHeight = this.dividerHeight;
        if(container.content != itemView) {
            container.removeView(container.content);
            container.content = itemView;
            ViewParent itemParent = itemView.getParent();
            // A view may have only one parent, so an item view still attached to another ViewGroup
            // is removed from it before addView.
            if(itemParent != null && itemParent != container && (itemParent instanceof ViewGroup)) {
                ((ViewGroup)itemParent).removeView(itemView);
            }
            container.addView(itemView);
        }
        if(container.header != headerView) {
            if(container.header != null) {
                container.removeView(container.header);
            }
            container.header = headerView;
            if(headerView != null) {
                container.addView(container.header);
            }
        }
        // The divider and its height are copied only when the drawable reference differs, and
        // invalidate redraws the container with them.
        if(container.divider != divider) {
            container.divider = divider;
            container.dividerHeight = dividerHeight;
            container.invalidate();
        }
        return container;
    }

    @Override
    public final int getViewTypeCount() {
        return this.delegate.getViewTypeCount();
    }

    @Override
    public final boolean hasStableIds() {
        return this.delegate.hasStableIds();
    }

    @Override
    public final boolean isEmpty() {
        return this.delegate.isEmpty();
    }

    @Override
    public final boolean isEnabled(int position) {
        return this.delegate.isEnabled(position);
    }

    @Override
    public final void registerDataSetObserver(DataSetObserver observer) {
        // This adapter keeps no observers of its own; they are registered on the delegate, so its
        // change notifications reach them directly.
        this.delegate.registerDataSetObserver(observer);
    }

    @Override
    public final void unregisterDataSetObserver(DataSetObserver observer) {
        this.delegate.unregisterDataSetObserver(observer);
    }

    public Drawable divider;
    public int dividerHeight;
    public ComponentDelegate selectionListener;
    public final Context context;
    public final BaseListAdapter delegate;
    public final ArrayList recycled;
}
