package unnamed;

/** Priorities of transport events. */
public enum EventPriority { DEFAULT, VERY_LOW, HIGHEST }
