package unnamed;

/** A session event sent to the app-quality transport. */
public final class SessionEvent {
    public final String sessionId;

    /**
     * sessionId is the only payload. SessionEventTransform encodes it as UTF-8.
     */
    public SessionEvent(final String sessionId) { this.sessionId = sessionId; }
}
