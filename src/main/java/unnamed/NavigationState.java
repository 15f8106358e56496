package unnamed;

/** The menu a presenter shows and the listener told of others. */
public final class NavigationState {
    /**
     * Neither field is set here; both start null.
     */
    public Menu2 current;
    public NavigationListener listener;
}
