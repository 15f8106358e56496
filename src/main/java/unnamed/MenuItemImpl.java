package unnamed;

/** An item of a MenuBuilder. */
public class MenuItemImpl {}
