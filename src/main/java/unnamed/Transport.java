/*
 * Lazily built singleton behind a RuntimeComponent. initialize must run before getInstance, which
 * returns the Transport from the component's provider. prepareRequest turns a destination into a
 * SenderFactory. The factory carries the accepted encodings and an event record whose extras
 * encode the destination's name and extra. The constructor stores clocks, scheduler and uploader,
 * then queues the initializer's work on its executor.
 */
package unnamed;

import android.content.Context;

import java.nio.charset.Charset;
import java.util.Collections;
import java.util.Set;

public final class Transport {

	/**
	 * Throws IllegalStateException until initialize has run at least once.
	 */
	public static Transport getInstance() {
		RuntimeComponent component = instance;
		if(component == null) {
			throw new IllegalStateException("Not initialized!");
		}
		return (Transport) component.transportProvider.get();
	}

	public static void initialize(Context context) {
		// Double-checked locking on the volatile field: only the first call builds the component,
		// and later contexts are ignored.
		if(instance == null) {
			synchronized(Transport.class) {
				if(instance == null) {
					RuntimeComponentBuilder builder = new RuntimeComponentBuilder();
					// Fails with NullPointerException on a null context before any component is
					// built.
					context.getClass();
					builder.context = context;
					instance = builder.build();
				}
			}
		}
		return;
	}

	public final SenderFactory prepareRequest(TransportDestination destination) {
		Set set;
		if(destination instanceof TransportDestination) {
			((DestinationSpec) destination).getClass();
			// Destinations of this type use an unmodifiable view of the spec's shared encoding
			// set.
			set = Collections.unmodifiableSet(DestinationSpec.encodings);
		} else {
			set = Collections.singleton(new PayloadEncoding("proto"));
		}
		IncludeMap builder = EventRecord.builder();
		destination.getClass();
		builder.name = "";
		String hash = ((DestinationSpec) destination).name;
		String job = ((DestinationSpec) destination).extra;
		// Extras stay null only when both name and extra are null; e.g. name "x" and extra "y"
		// give the UTF-8 bytes of 1$x\y, and a null extra leaves nothing after the backslash.
		byte[] extras = hash == null && job == null ? null : ("1$" + hash + "\\" + (job == null ? "" : job)).getBytes(Charset.forName("UTF-8"));
		builder.extras = extras;
		return new SenderFactory(set, builder.build(), this);
	}

	public Transport(TimeSource wallClock, TimeSource uptimeClock, WorkScheduler config, EventUploader store, WorkInitializer initializer) {
		this.wallClock = wallClock;
		this.uptimeClock = uptimeClock;
		this.config = config;
		this.store = store;

		initializer.getClass();
		// Queues the initializer's work on its own executor, so it runs apart from the caller and
		// after the fields above are set.
		initializer.executor.execute(new TaskRunnable(initializer, 27));
	}

	public static volatile RuntimeComponent instance;

	public final WorkScheduler config;
	public final TimeSource wallClock;
	public final TimeSource uptimeClock;
	public final EventUploader store;
}
