package unnamed;

import android.os.SystemClock;

import java.util.function.LongUnaryOperator;

/** Starts with the given number of permits and regains what the refill gives for the time passed. */
public final class RateLimiter {

	private final long capacity;
	private final LongUnaryOperator refill;
	private long permits;
	private long last = SystemClock.elapsedRealtime();

	public RateLimiter(final long capacity, final LongUnaryOperator refill) {
		this.capacity = capacity;
		this.refill = refill;
		// Starts full, so the first capacity calls succeed at once.
		this.permits = capacity;
	}

	public synchronized boolean tryAcquire() {
		final long now = SystemClock.elapsedRealtime();
		final long regained = refill.applyAsLong(now - last);
		if (regained > 0) {
			permits = Math.min(capacity, permits + regained);
			// last moves only when permits are regained, so partial periods keep adding up. Time
			// beyond the last whole period is dropped.
			last = now;
		}
		if (permits <= 0) return false;
		permits --;
		return true;
	}
}
