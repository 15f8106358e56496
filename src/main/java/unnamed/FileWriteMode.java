package unnamed;

/** File write modes. */
public enum FileWriteMode { APPEND }
