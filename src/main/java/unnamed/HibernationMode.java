package unnamed;

/** How a greenified app is hibernated; Default follows the settings. */
public enum HibernationMode { Default, Delegated, Normal, Shallow }
