package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

/** A future that runs listeners once it completes. */
public interface Listenable extends Future {
    /**
     * Runs listener on executor once the future is done.
     */
    void addListener(Runnable listener, Executor executor);
}
