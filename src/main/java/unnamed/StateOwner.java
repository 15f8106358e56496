package unnamed;

/** Counts started and resumed activities for a process-wide lifecycle. */
public class StateOwner {
    public StateOwner(final LifecycleRegistry registry) { this.registry = registry; }

    public final LifecycleRegistry registry;
    public int startedCount;
    public int resumedCount;
    /**
     * Both start true, so no pause or stop is owed before the first activity resumes.
     */
    public boolean pauseSent = true;
    public boolean stopSent = true;
}
