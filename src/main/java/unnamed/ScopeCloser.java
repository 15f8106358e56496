package unnamed;

/** Closed after its task ran (TaskRunner kind 0). */
public interface ScopeCloser {
    /**
     * Called after its task has run.
     */
    void close();
}
