package unnamed;

/** File write modes. */
public enum ti { APPEND }
