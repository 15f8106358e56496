package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

/** Runs task on the main thread once all the futures are done, failed or not. */
public final class BatchCombiner {
    public final List futures;
    public final boolean allMustSucceed;
    public final boolean collectsValues;
    public CombinerTask task;

    public BatchCombiner(List futures, boolean allMustSucceed, boolean collectsValues) {
        this.futures = futures;
        this.allMustSucceed = allMustSucceed;
        this.collectsValues = collectsValues;
    }

    public final void start() {
        // task must be set before start; it runs through the main looper's queue.
        FutureHelper.combine(futures).addListener(task, new Handler(Looper.getMainLooper())::post);
    }
}
