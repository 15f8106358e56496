package unnamed;

public interface TaskContinuation {

    /**
     * Builds the next pending task from the previous result.
     */
    PendingTask prepare(Object result);
}
