package unnamed;

/** The receiver a CallbackTask is bound to: perform is the referenced method. */
public interface BoundTarget {
    /**
     * Called with no arguments; any state comes from the bound receiver.
     */
    void perform();
}
