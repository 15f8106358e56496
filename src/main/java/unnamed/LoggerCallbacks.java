package unnamed;

import com.rennotix.greenify.GreenifyApplication;

import java.util.function.LongUnaryOperator;
import java.util.function.Supplier;

/**
 * One class for two callbacks, picked by kind.
 */
public final class LoggerCallbacks implements Supplier<Object>, LongUnaryOperator {

	private final int kind;

	public LoggerCallbacks(final int kind) { this.kind = kind; }

	/** Kind 0: makes the app's event logger. */
	@Override public Object get() { return kind == 0 ? new EventLogger(GreenifyApplication.getInstance()) : null; }

	/** Kind 1: a derived logger's report limiter regains no permits. */
	@Override public long applyAsLong(final long elapsed_ms) { return 0; }
}
