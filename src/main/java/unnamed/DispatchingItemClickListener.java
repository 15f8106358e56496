/*
 * Item-click listener whose owner is cast according to kind. Kind 0 serves a spinner's dropdown
 * popup: it selects the clicked row, forwards the click and closes the popup. Kinds other than 0
 * and 1 serve an auto-complete view: they apply the chosen item, call the view's own item listener
 * with a usable view, position and id, and then close its popup.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

public final class DispatchingItemClickListener implements AdapterView.OnItemClickListener {

    @Override public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        switch (kind) {
        case 0: {
            final DropdownPopup host = (DropdownPopup) this.owner;
            // The spinner is selected first. The click is re-fired through performItemClick only
            // when the spinner has its own item listener, using the adapter's id for that row; the
            // popup is dismissed either way.
            host.anchorSpinner.setSelection(position);
            if (host.anchorSpinner.getOnItemClickListener() != null) host.anchorSpinner.performItemClick(view, position, host.adapter.getItemId(position));
            host.dismiss();
        }   break;
        case 1: {
            final ListView list_view = (ListView) parent;
            final ListClickHandler handler = (ListClickHandler) owner;
        }   break;
        default:
            final AutoCompleteView autoTextView = (AutoCompleteView) this.owner;
            Object item;
            // A negative position means no row came with the click, so the item is taken from the
            // popup list's current selection, or is null when the popup is hidden.
            if (position < 0) {
                item = !autoTextView.popup.popupWindow.isShowing() ? null : autoTextView.popup.listView.getSelectedItem();
            } else {
                item = autoTextView.getAdapter().getItem(position);
            }
            // The item is applied to the view before the view's own listener is called.
            AutoCompleteView.applySelection(autoTextView, item);
            AdapterView.OnItemClickListener oldListener = autoTextView.getOnItemClickListener();
            if (oldListener != null) {
                View v;
                int pos;
                long id_;

                v = view;
                pos = position;
                id_ = id;
                // When the view or position is missing, all three values come from the popup
                // list's selection; with the popup hidden they become null, -1 and Long.MIN_VALUE,
                // the value AdapterView uses for an invalid row id.
                if (v == null || position < 0) {
                    v = autoTextView.popup.popupWindow.isShowing() ? autoTextView.popup.listView.getSelectedView() : null;
                    pos = !autoTextView.popup.popupWindow.isShowing() ? -1 : autoTextView.popup.listView.getSelectedItemPosition();
                    id_ = !autoTextView.popup.popupWindow.isShowing() ? Long.MIN_VALUE : autoTextView.popup.listView.getSelectedItemId();
                }
                // The listener receives the popup's list as the parent, not the AdapterView that
                // was clicked.
                oldListener.onItemClick(autoTextView.popup.listView, v, pos, id_);
            }
            // For this kind, the popup is dismissed on every click.
            autoTextView.popup.dismiss();
        }
    }

    public DispatchingItemClickListener(Object target, int i) {
        this.kind = i;
        this.owner = target;
    }

    public final int kind;
    public final Object owner;
}
