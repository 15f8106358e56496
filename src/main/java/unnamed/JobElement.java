package unnamed;

/** A job of a coroutine context, found there under KEY. */
public final class JobElement {

    /**
     * Identity key: only this very instance finds a job.
     */
    public static final Object KEY = new Object();

    public JobElement(final JobElement parent) { this.parent = parent; }

    public final JobElement parent;
}
