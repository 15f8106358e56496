package unnamed;

import java.util.ArrayList;

/** A named transport: scheduled events are kept until sent. */
public final class EventTransport {
    public final String name;
    public final PayloadEncoding encoding;
    public final SessionEventTransform transform;
    public final ArrayList<byte[]> scheduled = new ArrayList<>();

    public EventTransport(final String name, final PayloadEncoding encoding, final SessionEventTransform transform) {
        this.name = name;
        this.encoding = encoding;
        this.transform = transform;
    }

    public final void schedule(final TransportEvent event, final ScheduleCallback callback) {
        // Stores the transformed bytes, not the event; this list only grows here.
        scheduled.add(transform.apply(event.event));
        // The callback is told at once with null, before anything is sent.
        callback.onSchedule(null);
    }
}
