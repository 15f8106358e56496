/*
 * A BaseRecord that also carries a list of items. Equality and hashing cover that list as well as
 * the base fields.
 */
package unnamed;

import java.util.List;

public final class MultiItemEntry extends BaseRecord {
   public final List items;

   public MultiItemEntry(long id, String shortLabel, String longLabel, long updateFlags, String componentName, List items) {
      super(id, shortLabel, longLabel, updateFlags, componentName);
      this.items = items;
   }

   @Override
   public final boolean equals(Object other) {
      boolean equal;
      boolean result = true;
      if (this == other) {
         equal = true;
      } else {
         // Only an object of exactly this class can be equal, so a plain BaseRecord with the same
         // fields never matches.
         if (other != null && MultiItemEntry.class == other.getClass()) {
            MultiItemEntry entry = (MultiItemEntry)other;
            if (!this.sameAs(entry) || !this.items.equals(entry.items)) {
               result = false;
            }

            equal = result;
         } else {
            equal = false;
         }
      }

      return equal;
   }

   @Override
   public final int hashCode() {
      int baseHash = this.computeHash();
      // The hash is base hash times 31 plus the list's hash. For example, a base hash of 2 and a
      // list hash of 5 give 67.
      return this.items.hashCode() + baseHash * 31;
   }
}
