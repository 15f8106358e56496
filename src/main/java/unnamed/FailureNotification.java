package unnamed;

public final class FailureNotification implements Runnable {
	public final RulesCallback callback;

	public FailureNotification(final RulesCallback callback) { this.callback = callback; }

	/**
	 * Always reports failure, whatever led to the run.
	 */
	@Override public void run() { callback.onResult(RulesCallback.RESULT_FAILED); }
}
