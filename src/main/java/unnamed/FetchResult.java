package unnamed;

// Library internal (settings fetch) named only by SharedHelper's unused prepare.
public final class FetchResult {}
