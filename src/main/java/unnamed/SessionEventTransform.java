package unnamed;

/** Turns a session event into bytes. */
public final class SessionEventTransform {
    public final Object owner;
    public final int kind;

    public SessionEventTransform(final Object owner, final int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    /**
     * Only the session id is encoded, as UTF-8. A null id throws NullPointerException. owner and
     * kind are unused.
     */
    public final byte[] apply(final SessionEvent event) { return event.sessionId.getBytes(java.nio.charset.StandardCharsets.UTF_8); }
}
