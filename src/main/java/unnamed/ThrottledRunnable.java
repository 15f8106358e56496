/*
 * A Runnable with two modes. Mode 0 runs its SettingsTask target at most once per 700 ms of
 * uptime. Mode 1 posts a DeferredRun wrapping itself to the scheduler reached through the
 * ExpressionEvaluator's owner and host.
 */
package unnamed;

import android.os.SystemClock;

public final class ThrottledRunnable implements Runnable {
   public final int mode;
   public final long intervalMs;
   public final Object target;
   public long lastRunMillis;

   public ThrottledRunnable(SettingsTask target) {
      this.mode = 0;
      this.intervalMs = 700L;
      this.target = target;
   }

   public ThrottledRunnable(ExpressionEvaluator target, long intervalMs, long lastRunMillis) {
      this.mode = 1;
      this.target = target;
      this.intervalMs = intervalMs;
      this.lastRunMillis = lastRunMillis;
   }

   @Override
   public final void run() {
      switch(this.mode) {
      case 0:
         long now = SystemClock.uptimeMillis();
         // Mode 0 runs the target only if at least intervalMs of uptime has passed since the last
         // run. With the last run at 1000 and a 700 ms interval, a call at 1500 is dropped and a
         // call at 1700 runs and records 1700. The first call runs once uptime reaches 700,
         // because lastRunMillis starts at 0.
         if (now - this.lastRunMillis >= this.intervalMs) {
            this.lastRunMillis = now;
            ((Runnable)this.target).run();
         }
         break;
      default:
         TaskScheduler luaHost = ((ServiceHost)((ServiceComponent)((ExpressionEvaluator)this.target).owner).host).scheduler;
         // The host's scheduler goes through ServiceHost.checkInitialized before anything is
         // posted to it.
         ServiceHost.checkInitialized(luaHost);
         luaHost.post(new DeferredRun(this));
      }

   }
}
