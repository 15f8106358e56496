package unnamed;

/** Gives a new transport for each name. */
public final class TransportSourceImpl implements TransportSource {
    public final EventTransport getTransport(final String name, final PayloadEncoding encoding, final SessionEventTransform transform) {
        // Nothing is cached; a repeated name still gets a separate transport.
        return new EventTransport(name, encoding, transform);
    }
}
