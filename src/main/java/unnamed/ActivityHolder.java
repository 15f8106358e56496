package unnamed;

/** An activity that a task (TaskRunner kind 6) starts from. */
public final class ActivityHolder {
    /**
     * Held as Object; whoever uses it must cast it back.
     */
    public ActivityHolder(final Object activity) { this.activity = activity; }

    public final Object activity;
}
