package unnamed;

/** A target with nothing to do. */
public final class NoOpTarget {}
