package unnamed;

import android.view.MenuItem;

/** Adds items to a menu and handles them. */
public interface MenuProvider {
    /**
     * Returns true when the provider consumed the item.
     */
    boolean handleMenuItem(MenuItem item);
}
