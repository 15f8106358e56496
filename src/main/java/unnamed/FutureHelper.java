package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Futures made of other futures. */
public final class FutureHelper {
    /** Done once every input is done, failed or not. */
    public static BatchFuture combine(Iterable futures) {
        final List inputs = new ArrayList();
        // Copied first, so later changes to futures don't alter the batch.
        for (final Object future : futures) inputs.add(future);
        return new BatchFuture(inputs);
    }
}
