package unnamed;

import java.util.ArrayList;

/** The measurement SDK: queued event tasks, and the SDK instance it wraps (sdk). */
public final class MeasurementSdk {
    /**
     * Starts as this instance itself until it is replaced.
     */
    public Object sdk = this;
    public final ArrayList<Runnable> queue = new ArrayList<>();

    /**
     * Tasks are appended in order; this class never runs them.
     */
    public final void enqueue(final Runnable task) { queue.add(task); }
}
