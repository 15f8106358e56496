package unnamed;

/** The encoding of transport payloads, e.g. "json". */
public final class PayloadEncoding {
    /**
     * Kept exactly as given; a null name is not rejected.
     */
    public final String name;

    public PayloadEncoding(final String name) { this.name = name; }
}
