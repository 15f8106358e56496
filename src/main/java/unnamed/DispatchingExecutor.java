/*
 * Runs tasks either on a supplied ExecutorService or by posting them to a handler on the main
 * looper. The constructor that was used decides which.
 */
package unnamed;

import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class DispatchingExecutor implements Executor {
   public final int mode;
   public final Object target;

   public DispatchingExecutor() {
      this.mode = 1;
      LooperHandler handler = new LooperHandler(Looper.getMainLooper(), 2, false);
      Looper.getMainLooper();
      this.target = handler;
   }

   public DispatchingExecutor(ExecutorService target) {
      this.mode = 0;
      this.target = target;
   }

   @Override
   public final void execute(Runnable runnable) {
      // Mode 0 wraps each task in an ExecutorRunnable before handing it to the service. Any other
      // mode posts the task unchanged to the handler.
      switch(this.mode) {
      case 0:
         ((Executor)this.target).execute(new ExecutorRunnable(runnable, 0));
         break;
      default:
         ((LooperHandler)this.target).post(runnable);
      }

   }
}
