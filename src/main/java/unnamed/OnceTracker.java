package unnamed;

import java.util.HashSet;

/** The one-time prompts shown in this process. */
public final class OnceTracker implements MarkRepository {

    @Override public void markAsShown(final String displayedActionId) { shown.add(displayedActionId); }

    /**
     * Held in memory only, so marks vanish when the process ends.
     */
    public final HashSet<String> shown = new HashSet<>();
}
