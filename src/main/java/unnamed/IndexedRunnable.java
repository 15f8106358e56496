/*
 * Runs one owner callback chosen when the runnable is built: kind 0 calls notifyFirst, and any
 * other kind calls notifySecond.
 */
package unnamed;

public final class IndexedRunnable implements Runnable {
   public final int kind;
   public final Owner owner;

   public IndexedRunnable(Owner owner, int kind) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final void run() {
      switch(this.kind) {
      case 0:
         this.owner.notifyFirst();
         return;
      default:
         this.owner.notifySecond();
      }
   }
}
