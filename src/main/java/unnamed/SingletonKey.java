/*
 * Key with one shared instance: every SingletonKey equals every other, and the hash comes from the
 * class so equal keys hash alike.
 */
package unnamed;

public final class SingletonKey extends Key {
   public static final SingletonKey INSTANCE = new SingletonKey();

   @Override
   public final boolean equals(Object other) {
      boolean same;
      if (other instanceof SingletonKey) {
         same = true;
      } else {
         same = false;
      }

      return same;
   }

   @Override
   public final int hashCode() {
      return SingletonKey.class.hashCode();
   }
}
