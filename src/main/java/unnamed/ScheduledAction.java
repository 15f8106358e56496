package unnamed;

public abstract class ScheduledAction {
    public abstract void run();

    /**
     * Runs the action at once on the caller's thread.
     */
    public static void execute(final ScheduledAction action) { action.run(); }
}
