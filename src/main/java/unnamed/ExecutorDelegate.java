/*
 * Executor service that forwards every call to an eight-thread pool wrapped as a listening
 * service, and can report through a snackbar on a given view. Callable submissions are wrapped in
 * ErrorReportingCallable together with this instance. Runnable submissions and all lifecycle calls
 * go straight to the delegate. showSnackbar adds a retry action only when asked and when a retry
 * Runnable was supplied.
 */
package unnamed;

import android.view.View;

import com.rennotix.greenify.R;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class ExecutorDelegate extends AbstractExceptionMessageMapping implements ListeningExecutorService, ExecutorService {
    /**
     * Listening wrapper around the pool built in the constructor. It is never replaced.
     */
    public final ListeningExecutorService delegate;
    /**
     * Runnable offered for retries. When null, no retry action is ever added.
     */
    public final Runnable retryAction;
    /**
     * Anchor for snackbars. When null, showSnackbar does nothing.
     */
    public final View view;

    public ExecutorDelegate(View view, Runnable runnable) {
        // Core and maximum size are both 8 and the queue is unbounded, so at most eight tasks run
        // at once and extra tasks wait rather than being rejected.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(8, 8, 10L, TimeUnit.SECONDS, new LinkedBlockingQueue());
        // Idle threads, core ones included, end after 10 seconds, so an idle executor holds no
        // threads.
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        this.delegate = new DelegatingExecutorService(threadPoolExecutor);
        this.view = view;
        this.retryAction = runnable;
    }

    @Override // java.util.concurrent.ExecutorService
    public final boolean awaitTermination(long j, TimeUnit timeUnit) throws InterruptedException {
        return this.delegate.awaitTermination(j, timeUnit);
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        this.delegate.execute(runnable);
    }

    @Override // java.util.concurrent.ExecutorService
    public final List invokeAll(Collection collection) throws InterruptedException {
        return this.delegate.invokeAll(collection);
    }

    @Override // java.util.concurrent.ExecutorService
    public final List invokeAll(Collection collection, long j, TimeUnit timeUnit) throws InterruptedException {
        return this.delegate.invokeAll(collection, j, timeUnit);
    }

    @Override // java.util.concurrent.ExecutorService
    public final Object invokeAny(Collection collection) throws InterruptedException, ExecutionException {
        return this.delegate.invokeAny(collection);
    }

    @Override // java.util.concurrent.ExecutorService
    public final Object invokeAny(Collection collection, long j, TimeUnit timeUnit) throws InterruptedException, ExecutionException, TimeoutException {
        return this.delegate.invokeAny(collection, j, timeUnit);
    }

    @Override // java.util.concurrent.ExecutorService
    public final boolean isShutdown() {
        return this.delegate.isShutdown();
    }

    @Override // java.util.concurrent.ExecutorService
    public final boolean isTerminated() {
        return this.delegate.isTerminated();
    }

    /**
     * Returns the wrapped listening service, not the raw thread pool.
     */
    @Override
    public final Object delegate() {
        return this.delegate;
    }

    @Override // java.util.concurrent.ExecutorService
    public final void shutdown() {
        this.delegate.shutdown();
    }

    @Override // java.util.concurrent.ExecutorService
    public final List shutdownNow() {
        return this.delegate.shutdownNow();
    }

    @Override // java.util.concurrent.ExecutorService
    public final Listenable submit(Runnable runnable) {
        return this.delegate.submit(runnable);
    }

    @Override // java.util.concurrent.ExecutorService
    public final Listenable submit(Runnable runnable, Object obj) {
        return this.delegate.submit(runnable, obj);
    }

    /**
     * Only this overload wraps the task, passing this executor along. The Runnable overloads hand
     * tasks over unchanged.
     */
    @Override // java.util.concurrent.ExecutorService
    public final Listenable submit(Callable callable) {
        return this.delegate.submit(new ErrorReportingCallable(this, callable));
    }

    /**
     * Builds a snackbar from i via AppUtils.makeSnackbarWithActions and shows it. z asks for a
     * retry action, which is added only when retryAction is non-null.
     */
    public final void showSnackbar(int i, boolean z) {
        View view = this.view;
        if (view == null) {
            return;
        }
        AppSnackbar snackbar = AppUtils.makeSnackbarWithActions(view, i, new ConfigDispatcher(9));
        // Offer a retry action only when one was supplied
        if (z && this.retryAction != null) {
            RetryListener retryListener = new RetryListener(2, this, snackbar);
            snackbar.setAction(snackbar.context.getText(R.string.toast_action_retry), retryListener);
        }
        snackbar.show();
    }
}
