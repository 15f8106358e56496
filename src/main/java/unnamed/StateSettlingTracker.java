package unnamed;

/** Settles a side sheet toward targetState, one step per post. */
public abstract class StateSettlingTracker {
    public abstract void continueSettlingToState(int state);

    /**
     * Set while a settle step is posted, so a second one is not queued.
     */
    public boolean posted;
    public Object behavior;
    public int targetState;
}
