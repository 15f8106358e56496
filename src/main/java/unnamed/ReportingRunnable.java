/*
 * Runs a delegate task. If the task throws, the error is recorded through setException and then
 * rethrown.
 */
package unnamed;

public final class ReportingRunnable extends FutureBase implements Runnable {
   public final Runnable delegate;

   public ReportingRunnable(Runnable delegate) {
      // getClass() rejects a null delegate with NullPointerException at construction.
      delegate.getClass();
      this.delegate = delegate;
   }

   @Override
   public final void run() {
      try {
         this.delegate.run();
      } catch (Throwable e) {
         this.setException(e);
         // ThrowableUtils.throwIfUnchecked handles the error first. Whatever returns from it is
         // thrown wrapped in a RuntimeException.
         ThrowableUtils.throwIfUnchecked(e);
         throw new RuntimeException(e);
      }
   }
}
