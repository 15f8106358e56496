package unnamed;

import java.util.ArrayList;

public final class EntryCollection extends ArrayList {
    /**
     * capacity only presizes the list; it still starts empty.
     */
    public EntryCollection(int capacity) {
        super(capacity);
    }
}
