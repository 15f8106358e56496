package unnamed;

/** The key of a play services client in its registry. */
public final class ClientKey {}
