package unnamed;

/** Handles a click on an action-menu item. */
public interface ItemClickHandler {}
