package unnamed;

import java.util.concurrent.Executor;

// Library internal (settings event sender) named only by SharedHelper's unused prepare.
public final class EventDispatcher {
    public EventDispatcher sender = this;
    public static PendingTask drain(final EventDispatcher dispatcher) { return new PendingTask(); }
    /**
     * Both this and drain return a new task.
     */
    public PendingTask send(final String value, final Executor executor) { return new PendingTask(); }
}
