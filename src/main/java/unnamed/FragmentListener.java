/*
 * Two menu hover hooks, each given the menu and the item concerned.
 */
package unnamed;

/** Hover over a menu item: delayed callbacks are posted and cancelled per menu. */
public interface FragmentListener {
    void cancelCallbacks(MenuBuilder menu, MenuItemImpl item);
    void postDelayedCallback(MenuBuilder menu, MenuItemImpl item);
}
