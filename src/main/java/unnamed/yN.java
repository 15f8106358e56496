package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.Collection;
import java.util.Iterator;

public final class yN {
    /** Runs the task after the delay in seconds, on the main thread or else a background thread. */
    public static void w(final boolean background, final Runnable task, final int delaySeconds) {
        final Runnable start = background ? () -> new Thread(task).start() : task;
        new Handler(Looper.getMainLooper()).postDelayed(start, delaySeconds * 1000L);
    }

    /** Adds what the iterator yields to the collection; true if it changed. */
    public static boolean c(final Collection collection, final Iterator iterator) {
        boolean changed = false;
        while (iterator.hasNext()) changed |= collection.add(iterator.next());
        return changed;
    }

    /** Keeps only the elements the predicate accepts; true if any was removed. */
    public static boolean s(final Iterator iterator, final ObjectPredicate predicate) {
        boolean removed = false;
        while (iterator.hasNext()) if (! predicate.apply(iterator.next())) { iterator.remove(); removed = true; }
        return removed;
    }
}
