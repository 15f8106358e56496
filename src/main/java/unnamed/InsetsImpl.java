package unnamed;

/** The platform side of a WindowInsetsHolder. */
public class InsetsImpl {
    public final WindowInsetsHolder host;

    public InsetsImpl(final WindowInsetsHolder host) { this.host = host; }

    /**
     * Reads host.insets on every call, so it follows the current insets.
     */
    public boolean isConsumed() { return host.insets.isConsumed(); }
}
