package unnamed;

/** A rule set that needs a newer version of the app. */
public final class UnsupportedVersionException extends Exception {}
