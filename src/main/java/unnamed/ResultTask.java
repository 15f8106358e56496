package unnamed;

import java.util.concurrent.Future;

/** A task submitted to a worker: its future. */
public final class ResultTask {
    public final Future future;

    /**
     * The future is kept as given and never replaced.
     */
    public ResultTask(final Future future) { this.future = future; }
}
