package unnamed;

/** Told when a task succeeds. */
public interface SuccessCallback {
    /**
     * Called with the result of the task that succeeded.
     */
    void onSuccess(Object result);
}
