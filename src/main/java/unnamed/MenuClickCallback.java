package unnamed;

import android.view.MenuItem;

/** The toolbar's own menu-item click callback. */
public interface MenuClickCallback {
    /**
     * Returns true when the click was handled.
     */
    boolean onMenuItemClick(MenuItem item);
}
