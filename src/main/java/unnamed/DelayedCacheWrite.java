/*
 * Callable that, when run, writes its timestamp and string through the coordinator's storage
 * writer, unless the coordinator holds an active registration.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class DelayedCacheWrite implements Callable {
    public final EventDispatcher coordinator;
    public final long timestamp;
    public final String value;

    public DelayedCacheWrite(EventDispatcher cacheCoordinator, long timestamp, String value) {
        this.coordinator = cacheCoordinator;
        this.timestamp = timestamp;
        this.value = value;
    }

    @Override
    public final Object call() {
        EventDispatcher cacheCoordinator = this.coordinator;
        Registration registration = cacheCoordinator.registration;
        // A null registration counts as inactive, so the write still happens; in both cases call
        // returns null.
        if (registration == null || !registration.active.get()) {
            ((CacheWriter) cacheCoordinator.storage.writer).write(this.timestamp, this.value);
        }
        return null;
    }
}
