package unnamed;

/** Hover over a menu item: delayed callbacks are posted and cancelled per menu. */
public interface FragmentListener {
    /**
     * Cancels the delayed callbacks posted for this menu.
     */
    void cancelCallbacks(Menu2 menu, MenuItem2 item);
    void postDelayedCallback(Menu2 menu, MenuItem2 item);
}
