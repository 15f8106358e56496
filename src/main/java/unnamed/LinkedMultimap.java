/*
 * Multimap whose entries link into a circular list through a head sentinel. init points the
 * sentinel at itself, which marks the list as empty, and each view collection is created with the
 * current total size.
 */
package unnamed;

import java.util.Collection;

public final class LinkedMultimap extends BaseMultimap {
   public transient int totalSize;
   public transient LinkedEntry head;

   public LinkedMultimap(BackingMap map) {
      super(map);
   }

   @Override
   public final void init() {
      super.init();
      LinkedEntry head = this.head;
      head.nextEntry = head;
      head.prevEntry = head;
   }

   @Override
   public final Collection createEntries() {
      return new EntryCollection(this.totalSize);
   }

   @Override
   public final Collection createCollection(Object key) {
      return new DelegatingCollection(this, key, this.totalSize);
   }
}
