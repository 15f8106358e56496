package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

/** An executor whose submitted tasks are Listenable futures. */
public interface ListeningExecutorService extends ExecutorService {
    /**
     * These narrow the return type so callers can add listeners.
     */
    Listenable submit(Runnable task);

    Listenable submit(Runnable task, Object result);

    Listenable submit(Callable task);
}
