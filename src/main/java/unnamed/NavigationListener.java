package unnamed;

/**
 * Lets a delegate decide on menus and be told of transitions.
 */
public interface NavigationListener {
   boolean canHandle(Menu2 menu);

   void onTransition(Menu2 menu, boolean closing);
}
