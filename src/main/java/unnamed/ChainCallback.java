package unnamed;

/** The next step of a task chain, given the finished task. */
public interface ChainCallback {
    /**
     * The finished task is passed whole, not just its value.
     */
    Object call2(ResultTask task);
}
