/*
 * A dropdown list for menus that tracks which menu item the pointer hovers over and reports each
 * change to a hover listener. It also maps horizontal D-pad keys to opening the selected item's
 * submenu or closing the menu, mirrored for right-to-left layouts. The adapter may be wrapped in a
 * HeaderViewListAdapter, so both handlers unwrap it to reach the MenuAdapter. For hover, list
 * positions are shifted by the header count before they index the menu. hoveredItem holds the last
 * reported item between events.
 */
package unnamed;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import androidx.appcompat.view.menu.ListMenuItemView;

final public class HoverMenuListView extends DropDownListBase {

    public HoverMenuListView(Context context, boolean hasListBackground) {
        super(context, hasListBackground);
        // In right-to-left layouts D-pad left opens a submenu and D-pad right closes; in other
        // layouts D-pad left closes.
        if (View.LAYOUT_DIRECTION_RTL == context.getResources().getConfiguration().getLayoutDirection()) {
            submenuOpenKey = KeyEvent.KEYCODE_DPAD_LEFT;
            submenuCloseKey = KeyEvent.KEYCODE_DPAD_RIGHT;
        } else {
            submenuOpenKey = 22;
            submenuCloseKey = KeyEvent.KEYCODE_DPAD_LEFT;
        }
    }

    @Override public final boolean onHoverEvent(MotionEvent e) {
        // Hover tracking runs only when a listener is set, and the event always goes on to super.
        final MenuHoverListener hover_listener = this.hoverListener;
        if (hover_listener != null) {
            final ListAdapter adapter = getAdapter();
            MenuAdapter menu_adapter;
            final int header_count;
            if (adapter instanceof HeaderViewListAdapter) {
                final HeaderViewListAdapter header_adapter = (HeaderViewListAdapter) adapter;
                header_count = header_adapter.getHeadersCount();
                menu_adapter = (MenuAdapter) header_adapter.getWrappedAdapter();
            } else {
                menu_adapter = (MenuAdapter) adapter;
                header_count = 0;
            }
            final MenuItemImpl item;
            final int position;
            final int index;
            // The item is null on hover exit, when the point hits no row, or when it hits a header
            // or a row past the menu items. With 1 header, position 3 maps to item 2 and position
            // 0 maps to -1, which gives no item.
            if (e.getAction() != MotionEvent.ACTION_HOVER_EXIT
                    && (position = pointToPosition((int) e.getX(), (int) e.getY())) != INVALID_POSITION
                    && (index = position - header_count) >= 0 && index < menu_adapter.getCount()) {
                item = menu_adapter.getItem(index);
            } else {
                item = null;
            }
            final MenuItemImpl selected_item = hoveredItem;
            // The listener hears only changes: exit for the old item first, then enter for the new
            // one, both with the adapter's menu. A move off all items sends only an exit.
            if (selected_item != item) {
                final MenuBuilder menu = menu_adapter.menu;
                if (selected_item != null) hover_listener.onItemHoverExit(menu, selected_item);
                hoveredItem = item;
                if (item != null) hover_listener.onItemHoverEnter(menu, item);
            }
        }
        return super.onHoverEvent(e);
    }

    @Override public final boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // The selected row is assumed to be a ListMenuItemView.
        ListMenuItemView item = (ListMenuItemView) getSelectedView();
        // The open key is consumed whenever a row is selected, even if the item is disabled or has
        // no submenu; a submenu opens through performItemClick on the selected row.
        if (item != null && keyCode == submenuOpenKey) {
            // Open the submenu of the selected item
            if (item.isEnabled() && item.getItemData().hasSubMenu()) performItemClick(item, getSelectedItemPosition(), getSelectedItemId());
            return true;
        } else if (item != null && keyCode == submenuCloseKey) {
            // Collapse the submenu
            setSelection(INVALID_POSITION);
            final ListAdapter adapter = getAdapter();
            final MenuAdapter menu_adapter;
            if (adapter instanceof HeaderViewListAdapter) {
                final HeaderViewListAdapter header_adapter = (HeaderViewListAdapter) adapter;
                menu_adapter = (MenuAdapter) header_adapter.getWrappedAdapter();
            } else menu_adapter = (MenuAdapter) adapter;
            menu_adapter.menu.close(false);
            return true;
        }
        // Other keys, and both mapped keys when no row is selected, go to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    public void setHoverListener(final MenuHoverListener hover_listener) { this.hoverListener = hover_listener; }

    public final int submenuOpenKey;
    public final int submenuCloseKey;
    /**
     * The last item reported as entered, kept so an exit can be sent for it when the hover moves.
     */
    public MenuItemImpl hoveredItem;
    public MenuHoverListener hoverListener;
}
