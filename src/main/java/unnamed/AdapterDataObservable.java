/*
 * Sends adapter change notices to the RecyclerView of every registered observer. Each change
 * method gets the view through the observer and calls k(null) on it. It then adds one update op to
 * the view's AdapterHelper, ORs the op's type into the helper's updateTypes mask, and calls the
 * observer's a() only when that op is the first pending one. invalidateAll instead flags the whole
 * data set and requests a layout when nothing is queued.
 */
package unnamed;

import android.database.Observable;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/** Observable that queues adapter changes on every attached {@link RecyclerView}. */
public final class AdapterDataObservable extends Observable {

    public final boolean isObserved() {
        return !this.mObservers.isEmpty();
    }

    /** Marks the data set as completely changed on every attached RecyclerView. */
    public final void invalidateAll() {
        // Walks observers from last to first, so an entry removed at the current index during the
        // walk does not shift the ones still to be visited.
        for (int i = this.mObservers.size() - 1; i >= 0; i--) {
            final androidx.recyclerview.widget.b observer = (androidx.recyclerview.widget.b) this.mObservers.get(i);
            final RecyclerView recyclerView = observer.a;
            recyclerView.k(null);
            recyclerView.o0.f = true;
            recyclerView.X(true);
            if (!recyclerView.m.hasPendingUpdates()) {
                recyclerView.requestLayout();
            }
        }
    }

    /** Queues a move update (type 8) on every attached RecyclerView. */
    public final void notifyItemMoved(int fromPosition, int toPosition) {
        for (int i = this.mObservers.size() - 1; i >= 0; i--) {
            final androidx.recyclerview.widget.b observer = (androidx.recyclerview.widget.b) this.mObservers.get(i);
            final RecyclerView recyclerView = observer.a;
            recyclerView.k(null);
            final AdapterHelper m = recyclerView.m;
            // The getClass() result is unused; the call only dereferences m, so a null helper
            // throws NullPointerException even when both positions are equal.
            m.getClass();
            // Equal positions queue nothing, so moving an item onto itself adds no op and calls no
            // a().
            if (fromPosition != toPosition) {
                final ArrayList pendingUpdates = (ArrayList) m.pendingUpdates;
                pendingUpdates.add(m.obtainUpdateOp(null, 8, fromPosition, toPosition));
                // updateTypes gathers kinds as bits: after a move (8) and an insert (2) it holds
                // 10.
                m.updateTypes |= 8;
                // a() runs only when the list goes from empty to one entry; later ops in the same
                // batch join the queue without another call.
                if (pendingUpdates.size() == 1) {
                    observer.a();
                }
            }
        }
    }

    /** Queues a range update of type 4 on every attached RecyclerView. */
    public final void notifyItemRangeRemoved(int positionStart, int itemCount) {
        for (int i = this.mObservers.size() - 1; i >= 0; i--) {
            final androidx.recyclerview.widget.b observer = (androidx.recyclerview.widget.b) this.mObservers.get(i);
            final RecyclerView recyclerView = observer.a;
            recyclerView.k(null);
            final AdapterHelper m = recyclerView.m;
            // A count of zero or less queues nothing; for example notifyItemRangeRemoved(5, 0)
            // leaves pendingUpdates and updateTypes as they were.
            if (itemCount < 1) {
                m.getClass();
            }
            else {
                final ArrayList pendingUpdates = (ArrayList) m.pendingUpdates;
                pendingUpdates.add(m.obtainUpdateOp(null, 4, positionStart, itemCount));
                m.updateTypes |= 4;
                if (pendingUpdates.size() == 1) {
                    observer.a();
                }
            }
        }
    }

    /** Queues a range update of type 1 on every attached RecyclerView. */
    public final void notifyItemRangeChanged(int positionStart, int itemCount) {
        for (int i = this.mObservers.size() - 1; i >= 0; i--) {
            final androidx.recyclerview.widget.b observer = (androidx.recyclerview.widget.b) this.mObservers.get(i);
            final RecyclerView recyclerView = observer.a;
            recyclerView.k(null);
            final AdapterHelper m = recyclerView.m;
            // Same guard as the removal path: only a positive itemCount queues an op, here of type
            // 1.
            if (itemCount < 1) {
                m.getClass();
            }
            else {
                final ArrayList pendingUpdates = (ArrayList) m.pendingUpdates;
                pendingUpdates.add(m.obtainUpdateOp(null, 1, positionStart, itemCount));
                m.updateTypes |= 1;
                if (pendingUpdates.size() == 1) {
                    observer.a();
                }
            }
        }
    }

    /** Queues a range update of type 2 on every attached RecyclerView. */
    public final void notifyItemRangeInserted(int positionStart, int itemCount) {
        for (int i = this.mObservers.size() - 1; i >= 0; i--) {
            final androidx.recyclerview.widget.b observer = (androidx.recyclerview.widget.b) this.mObservers.get(i);
            final RecyclerView recyclerView = observer.a;
            recyclerView.k(null);
            final AdapterHelper m = recyclerView.m;
            // Type 2 ops follow the same empty-count guard and first-op rule as the other range
            // methods.
            if (itemCount < 1) {
                m.getClass();
            }
            else {
                final ArrayList pendingUpdates = (ArrayList) m.pendingUpdates;
                pendingUpdates.add(m.obtainUpdateOp(null, 2, positionStart, itemCount));
                m.updateTypes |= 2;
                if (pendingUpdates.size() == 1) {
                    observer.a();
                }
            }
        }
    }
}
