package unnamed;

/** Remembers which one-time prompts were shown. */
public interface MarkRepository {
    /**
     * Records that the prompt with this id has been shown.
     */
    void markAsShown(String displayedActionId);
}
