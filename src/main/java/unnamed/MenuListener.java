package unnamed;

import android.view.MenuItem;

/** Told of a menu's mode change and of its item selection. */
public interface MenuListener {
    void onMenuModeChange(Menu2 menu);
    /**
     * Returns true when the selection was handled.
     */
    boolean onMenuItemSelected(Menu2 menu, MenuItem item);
}
