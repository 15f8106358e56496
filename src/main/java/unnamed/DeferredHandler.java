package unnamed;

/** Takes a value provided later (TaskRunner kind 1). */
public interface DeferredHandler {
    /**
     * Takes the value as Object; implementations cast it to the type they expect.
     */
    void accept(Object value);
}
