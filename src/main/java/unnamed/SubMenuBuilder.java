/*
 * getRootMenu follows the parentMenu links recursively until it reaches a menu with no parent, so
 * a top-level menu returns itself.
 */
package unnamed;

/** A menu, possibly a submenu of parentMenu, opened for item. */
public class SubMenuBuilder extends MenuBuilder {
    public Object item;
    public SubMenuBuilder parentMenu;

    public SubMenuBuilder getRootMenu() { return parentMenu == null ? this : parentMenu.getRootMenu(); }
}
