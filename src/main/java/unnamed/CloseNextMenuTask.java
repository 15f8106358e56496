/*
 * A Runnable built with everything known when a menu item is hovered; when it runs, it only closes
 * the next open menu, if one is given.
 */
package unnamed;

/** Posted on hover: closes the menu opened after the hovered one. */
public final class CloseNextMenuTask implements Runnable {
    public final EventRouter router;
    public final CascadingMenuInfo next;
    public final MenuItemImpl item;
    public final MenuBuilder menu;
    public final int kind;

    public CloseNextMenuTask(final EventRouter router, final CascadingMenuInfo next, final MenuItemImpl item, final MenuBuilder menu, final int kind) {
        this.router = router;
        this.next = next;
        this.item = item;
        this.menu = menu;
        this.kind = kind;
    }

    @Override public final void run() {
        // A null next leaves every menu open. MenuBuilder.close only marks the menu closed.
        if (next != null) next.menu.close(false);
    }
}
