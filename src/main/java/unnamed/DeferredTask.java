package unnamed;

public interface DeferredTask {
    /**
     * Takes no arguments and returns nothing, so any state is captured when the task is made.
     */
    void execute();
}
