package unnamed;

// Library internal (transport client info) named only by SharedHelper's unused encode.
public final class ClientInfo {}
