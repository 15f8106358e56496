package unnamed;

/** Gives transports by name. */
public interface TransportSource {}
