package unnamed;

/** One open menu of a Navigator. */
public final class Entry2 {
    public Menu2 menu;
}
