package unnamed;

/** The kind of a WakeRecord. */
public enum WakeType { Woken }
