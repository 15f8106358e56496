/*
 * A key-value map entry that cannot change. Both fields are final and setValue always throws
 * UnsupportedOperationException.
 */
package unnamed;

import java.io.Serializable;

public class ImmutableEntry extends AbstractMapEntry implements Serializable {
   public final Object key;
   public final Object value;

   public ImmutableEntry(Object key, Object value) {
      this.key = key;
      this.value = value;
   }

   @Override
   public final Object getKey() {
      return this.key;
   }

   @Override
   public final Object getValue() {
      return this.value;
   }

   @Override
   public final Object setValue(Object value) {
      throw new UnsupportedOperationException();
   }
}
