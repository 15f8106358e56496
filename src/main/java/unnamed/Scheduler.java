/*
 * Hands an EventRouter task to a scheduler and returns its future.
 */
package unnamed;

import java.util.concurrent.ScheduledFuture;

public interface Scheduler {
    ScheduledFuture schedule(final EventRouter task);
}
