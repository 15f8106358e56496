/*
 * Runnable that applies a session duration in one of two ways, chosen by kind. Kind 0 stores the
 * duration as the session timeout in the host's persisted config and logs it. Any other kind
 * updates the session with the duration and then sends a request to the host's services.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class SessionTask implements Runnable {

	public SessionTask(final SessionComponent in, final long timeoutAdjusted, final int kind) {
		this.kind = kind;
		input = in;
		durationMillis = timeoutAdjusted;
	}

	@Override
	public final void run() {
		// Both branches cast the component's host to ServiceHost, so the task needs a host of that
		// type.
		switch(kind) {
			case 0:
				final BaseExtras extras = input;
				final PersistedConfig config = ((ServiceHost) extras.host).config;
				// Config and logger are checked before use; the duration is written before the
				// debug log line.
				ServiceHost.checkConfig(config);
				final LongPreference sessionTimeout = config.sessionTimeout;
				final long duration = durationMillis;
				sessionTimeout.set(duration);
				final LoggerHolder loggerHolder = ((ServiceHost) extras.host).logger;
				ServiceHost.checkLogger(loggerHolder);
				final Long boxedDuration = Long.valueOf(duration);
				loggerHolder.debug.log("Session timeout duration set", boxedDuration);
				return;
		}
		final SessionComponent component = input;
		final long duration = durationMillis;
		// The session is updated before the services request is issued.
		component.updateSession(true, duration);
		final AtomicReference reference = new AtomicReference();
		((ServiceHost) component.host).services().request(reference);
	}

	/**
	 * 0 selects the config-and-log branch; every other value selects the session update.
	 */
	public final int kind;
	public final SessionComponent input;
	public final long durationMillis;
}
