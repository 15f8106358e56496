package unnamed;

import android.os.Bundle;

/** One analytics event with its parameters, sent through the app's event logger. */
public final class EventBuilder {

	private final EventLogger logger;
	private final String name;
	private final Bundle params = new Bundle();

	public EventBuilder(final EventLogger logger, final String name) {
		this.logger = logger;
		this.name = name;
	}

	/**
	 * Bundle keeps one value per key, so a later put under the same key replaces the earlier one,
	 * whatever its type.
	 */
	public void putString(final String key, final String value) { params.putString(key, value); }
	public void put(final String key, final String value) { putString(key, value); }
	public void add(final String key, final String value) { putString(key, value); }
	public void addString(final String key, final String value) { putString(key, value); }
	/**
	 * Stores String.valueOf(e), so a null throwable is recorded as the text "null".
	 */
	public void addException(final Throwable e) { putString("exception", String.valueOf(e)); }

	/**
	 * The value comes before the key here, the reverse of putString.
	 */
	public void putLong(final long value, final String key) { params.putLong(key, value); }
	public void put(final long value, final String key) { putLong(value, key); }
	/**
	 * Stored with putLong, so readers must get it back as a long.
	 */
	public void putInt(final long value, final String key) { putLong(value, key); }
	public void param(final long value, final String key) { putLong(value, key); }
	public void addLong(final long value, final String key) { putLong(value, key); }
	public void addValue(final long value, final String key) { putLong(value, key); }

	/** Sends the event unless the logger's report limit is used up. */
	public void send() { if (logger.reportLimiter.tryAcquire()) logger.analytics.logEvent(name, params); }
	/**
	 * Same as send: the limiter decides, and a dropped event is not kept for later.
	 */
	public void log() { send(); }
}
