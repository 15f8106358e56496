/*
 * Mutable holder of a current MenuBuilder and a NavigationListener; both start null.
 */
package unnamed;

/** The menu a presenter shows and the listener told of others. */
public final class NavigationState {
    public MenuBuilder current;
    public NavigationListener listener;
}
