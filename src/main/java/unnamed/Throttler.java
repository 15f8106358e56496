package unnamed;

import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

/** Keeps the supplier's value for the given time, then asks again. */
public final class Throttler implements Supplier<Object> {
    public final Supplier<?> supplier;
    public final long durationNanos;
    private Object value;
    private long expiresAt;
    private boolean loaded;

    public Throttler(final Supplier<?> supplier, final long duration, final TimeUnit unit) {
        this.supplier = supplier;
        this.durationNanos = unit.toNanos(duration);
    }

    @Override public synchronized Object get() {
        final long now = System.nanoTime();
        // Comparing by subtraction stays correct when nanoTime wraps; the first call always loads.
        if (! loaded || now - expiresAt >= 0) {
            value = supplier.get();
            loaded = true;
            // Expiry counts from when the load began, not from when it ended.
            expiresAt = now + durationNanos;
        }
        return value;
    }
}
