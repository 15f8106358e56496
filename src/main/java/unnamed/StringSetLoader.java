/*
 * Loads the record for a numeric id: the id is converted to a preference key, that key's string
 * set is read (null when absent), and the store parses it.
 */
package unnamed;

import java.util.function.LongFunction;

public final class StringSetLoader implements LongFunction {
   public final PreferenceStore store;

   @Override
   public final Object apply(long id) {
      PreferenceStore store = this.store;
      String key = PreferenceStore.toRxId(id);
      return store.parseRecord(id, store.prefs.getStringSet(key, null));
   }

   public StringSetLoader(PreferenceStore store) {
      super();
      this.store = store;
   }
}
