/*
 * Mutable holder of one MenuBuilder; CloseNextMenuTask reads menu to close it.
 */
package unnamed;

/** One open menu of a Navigator. */
public final class CascadingMenuInfo {
    public MenuBuilder menu;
}
