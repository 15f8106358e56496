/*
 * Adapts a plain Executor as a dispatcher. dispatch hands each block to the executor; if the
 * executor rejects it, dispatch cancels the given context with a CancellationException that wraps
 * the rejection, then runs the block through DispatcherRegistry.fallback. close shuts the executor
 * down only when it is an ExecutorService. Two dispatchers are equal only when they wrap the same
 * executor instance, which matches the identity-based hash code.
 */
package unnamed;

import java.lang.reflect.Method;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public final class ExecutorDispatcher extends KeyedCloseable implements DispatcherCapability {
  public final Executor executor;

  @Override
  public final void dispatch(CoroutineContextLike context, Runnable block) {
    try {
      this.executor.execute(block);
    } catch (RejectedExecutionException e) {
      CancellationException cause = new CancellationException("The task was rejected");
      cause.initCause(e);
      // The context is cancelled first, but the block is still dispatched through the fallback
      // rather than dropped.
      Encoding.cancel(context, cause);
      DispatcherRegistry.fallback.dispatch(context, block);
    }

  }

  @Override
  public final void close() {
    Executor executor = this.executor;
    if (executor instanceof ExecutorService) {
      ((ExecutorService) executor).shutdown();
    }

  }

  @Override
  public final boolean equals(Object other) {
    // Compares executors by identity, not equals, so equality agrees with the identityHashCode
    // used below.
    return other instanceof ExecutorDispatcher && ((ExecutorDispatcher) other).executor == this.executor;
  }

  @Override
  public final int hashCode() {
    return System.identityHashCode(this.executor);
  }

  @Override
  public final String toString() {
    return this.executor.toString();
  }

  public ExecutorDispatcher(Executor executor) {
    this.executor = executor;

    // Best effort: any failure while configuring the executor is ignored.
    try {
      ScheduledThreadPoolExecutor scheduled;
      if (executor instanceof ScheduledThreadPoolExecutor) {
        scheduled = (ScheduledThreadPoolExecutor) executor;
      } else {
        scheduled = null;
      }
      if (scheduled != null) {
        // The handle may be null, in which case the executor is left unconfigured; when present,
        // it is called with true on the scheduled executor.
        Method method = ExecutorReflection.removeOnCancelPolicyMethod;
        if (method != null) {
          method.invoke(scheduled, Boolean.TRUE);
        }
      }
    } catch (Throwable ignored) {
    }
  }
}
