/*
 * Immutable value pairing a stored event's id with its transport context and event. Equality,
 * hashing and the string form all cover these three fields.
 */
package unnamed;

public final class PersistedEvent {
    public PersistedEvent(long id, EventRecord transportContext, TransportEvent event) {
        this.eventId = id;
        this.transportContext = transportContext;
        this.event = event;
    }

    @Override
    public final boolean equals(Object other) {
        if(other == this) {
            return true;
        }
        return other instanceof PersistedEvent ? this.eventId == ((PersistedEvent)other).eventId && this.transportContext.equals(((PersistedEvent)other).transportContext) && this.event.equals(((PersistedEvent)other).event) : false;
    }

    @Override
    public final int hashCode() {
        long id = this.eventId;
        // The long id is folded to an int by XORing its high and low halves, then mixed with
        // 1000003, which is the same number as 0xF4243. The transportContext and event hashes are
        // XORed in between the multiplications, so objects that are equal under equals hash alike.
        return (this.transportContext.hashCode() ^ ((((int)(id ^ id >>> 0x20)) ^ 1000003) * 1000003)) * 0xF4243 ^ this.event.hashCode();
    }

    @Override
    public final String toString() {
        return "PersistedEvent{id=" + this.eventId + ", transportContext=" + this.transportContext + ", event=" + this.event + "}";
    }

    public final long eventId;
    public final EventRecord transportContext;
    public final TransportEvent event;
}
