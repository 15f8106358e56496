package unnamed;

/** The app's one event logger, made on first use. */
public interface LoggerProvider {

	static LoggerProvider get() { return (LoggerProvider) EventLogger.lazyInstance.get(); }

	/**
	 * This and getInstance are aliases of get(), returning the same logger.
	 */
	static LoggerProvider getLogger() { return get(); }

	static LoggerProvider getInstance() { return get(); }
}
