package unnamed;

import java.util.LinkedHashSet;
import java.util.Set;

/** One app's line in the app analysis: its kind (1 service, 2 alarm, 3 broadcast receiver, 4 any app), title, level and the actions seen. */
public final class EventEntry {

    public EventEntry(final int kind) { this.kind = kind; }

    /** The name an app is hidden under when it has no actions. */
    public static String typeName(final int kind) {
        // Kinds outside 1 to 3, including 4, fall back to "app".
        switch (kind) {
            case 1: return "service";
            case 2: return "alarm";
            case 3: return "receiver";
            default: return "app";
        }
    }

    public final int kind;
    public String title;
    public int level;
    /**
     * A linked set keeps actions in first-seen order and drops repeats.
     */
    public Set actions = new LinkedHashSet();
    public CharSequence label;
    public int alarmCount;
    public int wakeups;
}
