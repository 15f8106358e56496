package unnamed;

/** A callback adapter as registered with a host, with its kind. */
public final class RegisteredCallback {
    /**
     * Keeps the adapter and the kind as given; neither can change later.
     */
    public RegisteredCallback(final CallbackAdapter adapter, final int kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    public final CallbackAdapter adapter;
    public final int kind;
}
