/*
 * Wraps a CompletableFuture: trySetResult completes task, and CompletableFuture.complete has no
 * effect once the future is already done.
 */
package unnamed;

import java.util.concurrent.CompletableFuture;

/** A task completion source of the crash reporting library. */
public final class TaskCompletionSource {

    public void trySetResult(final Object result) { task.complete(result); }

    public final CompletableFuture<Object> task = new CompletableFuture<>();
}
