package unnamed;

/** Stage 0: the rules files are installed; stage 1: the rules are written into them. */
public final class StageNotification implements Runnable {
	public final RulesCallback callback;
	public final int stage;

	public StageNotification(final RulesCallback callback, final int stage) {
		this.callback = callback;
		this.stage = stage;
	}

	@Override public void run() {
		// Every stage other than 0 reports RESULT_OK, not just stage 1.
		callback.onResult(stage == 0 ? RulesCallback.RESULT_INSTALLED : RulesCallback.RESULT_OK);
	}
}
