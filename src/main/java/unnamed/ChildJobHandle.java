package unnamed;

/** A child's handle on its parent job. */
public interface ChildJobHandle {
    JobElement getParent();

    /**
     * Returns the parent's answer to a child cancelled with cause.
     */
    boolean childCancelled(Throwable cause);
}
