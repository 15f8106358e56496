package unnamed;

/** A continuation: resumed with a value or a FailureResult. */
public interface Resumable {
    /**
     * The result is either a value or a FailureResult, and implementations must tell them apart.
     */
    void resumeWith(Object result);
}
