/*
 * Callbacks asked whether a menu can be handled and told when a menu opens or closes.
 */
package unnamed;

public interface NavigationListener {
   boolean canHandle(MenuBuilder menu);

   void onTransition(MenuBuilder menu, boolean closing);
}
