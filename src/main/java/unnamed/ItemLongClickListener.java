package unnamed;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.emilsjolander.components.stickylistheaders.StickyListHeadersListView;

/** A long press starts selecting several apps, from the one pressed. */
public final class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
    public ItemLongClickListener(final AppListFragment fragment, final StickyListHeadersListView list) {
        this.fragment = fragment;
        this.list = list;
    }

    @Override public boolean onItemLongClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // Modal multiple choice starts the selection action mode.
        list.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE_MODAL);
        // Checking the pressed row makes it the first one selected.
        list.setItemChecked(position, true);
        // True consumes the long press.
        return true;
    }

    public final AppListFragment fragment;
    public final StickyListHeadersListView list;
}
