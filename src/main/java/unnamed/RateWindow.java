package unnamed;

import java.util.concurrent.TimeUnit;
import java.util.function.LongUnaryOperator;

/** Gives the permits regained after the elapsed milliseconds: the given number per whole period. */
public final class RateWindow implements LongUnaryOperator {

	private final long permits;
	private final long period_ms;

	public RateWindow(final long permits, final long period, final TimeUnit unit) {
		this.permits = permits;
		this.period_ms = unit.toMillis(period);
	}

	/**
	 * Counts whole periods only: 2500 ms with a 1000 ms period and 3 permits gives 6.
	 */
	@Override public long applyAsLong(final long elapsed_ms) { return elapsed_ms / period_ms * permits; }
}
