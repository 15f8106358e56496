/*
 * Callback pair for a menu; onMenuItemSelected returns whether it handled the item.
 */
package unnamed;

import android.view.MenuItem;

/** Told of a menu's mode change and of its item selection. */
public interface MenuListener {
    void onMenuModeChange(MenuBuilder menu);
    boolean onMenuItemSelected(MenuBuilder menu, MenuItem item);
}
