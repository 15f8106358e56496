package unnamed;

/** Callbacks of one client connection. */
public final class ClientCallbackAdapter {

    public ClientCallbackAdapter(final ClientConnection connection) { this.connection = connection; }

    public final Object connection;
}
