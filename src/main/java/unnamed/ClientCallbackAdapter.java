package unnamed;

/** Callbacks of one client connection. */
public final class ClientCallbackAdapter {

    /**
     * The connection these callbacks belong to, kept as an untyped field.
     */
    public Object connection;
}
