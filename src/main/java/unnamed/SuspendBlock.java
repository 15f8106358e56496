package unnamed;

/** A suspending block run on a receiver, with the continuation that gets its result. */
public abstract class SuspendBlock {
    /**
     * Subclasses give the block body; completion is the continuation that takes its result.
     */
    public abstract Object invoke(Object receiver, Resumable completion);
}
