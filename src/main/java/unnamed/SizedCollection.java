/*
 * Multimap backed by a CompactHashMap built with 12, whose per-key collections are CompactHashSets
 * built with maxDepth, which is always 2.
 */
package unnamed;

import java.util.Collection;

public final class SizedCollection extends MultimapBase {
  public final transient int maxDepth;

  @Override
  public final Collection createCollection() {
    return new CompactHashSet(this.maxDepth);
  }

  public SizedCollection() {
    super(new CompactHashMap(12));
    this.maxDepth = 2;
  }
}
