package unnamed;

import java.util.HashSet;

/** The values under one key of a multimap. */
public final class WrappedCollection extends HashSet<Object> {}
