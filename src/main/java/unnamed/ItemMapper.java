package unnamed;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.function.Function;

/** Kind 0: a stored record to the future of its set's fetch (each set once per run). */
public final class ItemMapper implements Function {
    public final PrescriptionViewModel model;
    public final Set handled;
    public final int kind;

    public ItemMapper(PrescriptionViewModel model, Set handled, int kind) {
        this.model = model;
        this.handled = handled;
        this.kind = kind;
    }

    @Override
    public final Object apply(Object record) {
        final SyncWorker worker = model.syncWorker;
        // The fetch runs on the worker's executor, so the caller gets a Future of the changed
        // records.
        return worker.executor.submit(() -> {
            synchronized (handled) {
                // Non-entries and ids already in handled give an empty list. The add is done under
                // the lock, so two threads never fetch the same set.
                if (!(record instanceof MultiItemEntry) || !handled.add(((BaseRecord) record).id)) return Collections.emptyList();
            }
            final List changed = worker.fetchChanged((MultiItemEntry) record);
            // synced is shared by all tasks, so writes hold its lock. A record with an id already
            // there replaces the earlier one.
            synchronized (model.synced) {
                for (final Object item : changed) model.synced.put(((BaseRecord) item).id, item);
            }
            return changed;
        });
    }
}
