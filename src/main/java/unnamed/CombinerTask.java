package unnamed;

/** The combiner's completion step. */
public final class CombinerTask implements Runnable {
    public final BatchCombiner combiner;
    public final Runnable action;

    public CombinerTask(BatchCombiner combiner, Runnable action) {
        this.combiner = combiner;
        this.action = action;
    }

    @Override
    public final void run() {
        // Only the action runs; the combiner is held but never touched here.
        action.run();
    }
}
