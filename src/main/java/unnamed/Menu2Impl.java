package unnamed;

/** A menu, possibly a submenu of parentMenu, opened for item. */
public class Menu2Impl extends Menu2 {
    public Object item;
    public Menu2Impl parentMenu;

    /**
     * Follows parentMenu links upward; a menu with no parent is its own root.
     */
    public Menu2Impl getRootMenu() { return parentMenu == null ? this : parentMenu.getRootMenu(); }
}
