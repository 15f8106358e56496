package unnamed;

import java.util.HashSet;

/** The values under one key of a multimap. */
public final class G extends HashSet<Object> {}
