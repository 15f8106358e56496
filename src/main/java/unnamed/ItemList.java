package unnamed;

import java.util.ArrayList;
import java.util.List;

// Library internal named only by SharedHelper's unused onItemsChanged.
public final class ItemList {
    /**
     * Returns a new mutable list, so later changes to the source don't show in it.
     */
    public static List copyOf(final List items) { return new ArrayList(items); }
}
