package unnamed;

/** The last wake-up of a greenified app, as AppStateTracker keeps it. */
public final class WakeRecord {
    /**
     * All fields are mutable and start unset; type and detail may stay null.
     */
    public long time;
    public WakeType type;
    public WakeupEvent detail;
}
