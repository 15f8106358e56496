package unnamed;

import java.util.ArrayList;
import java.util.List;

/** One app's line in the broadcast analysis: title, level and the actions seen. */
public final class EventEntry {

    public EventEntry(final int kind) {}

    public String title;
    public int level;
    public List actions = new ArrayList();
}
