/*
 * List adapter over a menu's items that leaves out the currently expanded item. selectedIndex
 * holds that item's position or -1; getCount drops one row for it and getItem shifts later
 * positions past it. includeHidden selects all items or only the visible ones. A row gets a group
 * divider when its group differs from the previous row's.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.appcompat.view.menu.ListMenuItemView;

import java.util.ArrayList;

public final class MenuAdapter extends BaseAdapter {
	public final boolean includeHidden;
	public final LayoutInflater inflater;
	public final MenuBuilder menu;
	public boolean forceShowIcon;
	public final int itemLayout;

	public int selectedIndex = -1;

	/**
	 * Searches all items for the expanded item by identity. It stays -1 when nothing is expanded
	 * or the item is not found.
	 */
	public final void updateSelectedIndex() {
		MenuBuilder menu = this.menu;
		MenuItemImpl expandedItem = menu.expandedItem;
		if (expandedItem != null) {
			menu.ensureItems();
			ArrayList<MenuItemImpl> items = menu.items;
			int size = items.size();
			for (int i = 0; i < size; i++) {
				MenuItemImpl menuItem = items.get(i);
				if (menuItem == expandedItem) {
					selectedIndex = i;
					return;
				}
			}
		}
		selectedIndex = -1;
	}

	public MenuAdapter(MenuBuilder menu, LayoutInflater inflater, boolean includeHidden, int itemLayout) {
		this.includeHidden = includeHidden;
		this.inflater = inflater;
		this.menu = menu;
		this.itemLayout = itemLayout;

		// Computed in the constructor so that the first getCount already skips the expanded item.
		updateSelectedIndex();
	}

	@Override
	public final int getCount() {
		ArrayList<MenuItemImpl> items;
		if (includeHidden) {
			menu.ensureItems();
			items = menu.items;
		} else {
			items = menu.visibleItems();
		}

		if (selectedIndex < 0) {
			return items.size();
		} else {
			return items.size() - 1;
		}
	}

	@Override
	public final MenuItemImpl getItem(int position) {
		ArrayList<MenuItemImpl> items;
		if (includeHidden) {
			menu.ensureItems();
			items = menu.items;
		} else {
			items = menu.visibleItems();
		}

		// Example: with selectedIndex 2, positions 0 and 1 map to items 0 and 1, and position 2
		// maps to item 3.
		if (selectedIndex >= 0 && position >= selectedIndex) {
			position++;
		}

		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The position serves as the item ID
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(itemLayout, parent, false);
		}

		int currGroupId = getItem(position).groupId;
		// The first row has no predecessor and compares with itself, so it never gets a divider.
		int prevGroupId = position - 1 >= 0 ? getItem(position - 1).groupId : currGroupId;
		ListMenuItemView itemView = (ListMenuItemView) convertView;
		itemView.setGroupDividerEnabled(menu.isGroupDividerEnabled()
			&& currGroupId != prevGroupId);

		MenuItemView menuItemView = (MenuItemView) convertView;
		if (forceShowIcon) {
			((ListMenuItemView) convertView).setForceShowIcon(true);
		}
		menuItemView.initialize(getItem(position));

		return convertView;
	}

	@Override
	public final void notifyDataSetChanged() {
		// Recomputed before notifying, so observers that call getCount or getItem see the current
		// expanded item.
		updateSelectedIndex();

		super.notifyDataSetChanged();
	}
}
