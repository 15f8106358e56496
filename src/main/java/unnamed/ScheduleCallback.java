package unnamed;

/** Told when scheduling an event finished (error null on success). */
public final class ScheduleCallback {
    public final int kind;
    public Exception error;

    public ScheduleCallback(final int kind) { this.kind = kind; }

    /**
     * Each call overwrites the previous error; null records success.
     */
    public final void onSchedule(final Exception error) { this.error = error; }
}
