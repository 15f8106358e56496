package unnamed;

/** An owner whose lifecycle a dialog fragment observes. */
public interface LifecycleHost {}
