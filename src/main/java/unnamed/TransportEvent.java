package unnamed;

/** An event with its priority. */
public final class TransportEvent {
    public final SessionEvent event;
    public final EventPriority priority;

    /**
     * Both fields are final, so the pairing never changes.
     */
    public TransportEvent(final SessionEvent event, final EventPriority priority) {
        this.event = event;
        this.priority = priority;
    }
}
