/*
 * Each mutating override runs the ArrayList operation first. Then, if a registry exists, it
 * dispatches a code and the affected range: insertions pass 2, set passes 1, and removals and
 * clear pass 4. The first addObserver call creates the registry, so earlier changes reach no one.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;

/**
 * An {@link ArrayList} that reports its changes to registered observers.
 */
public final class ObservableList extends ArrayList implements TrackedList {

    /**
     * Transient, so registered observers are not serialized with the list's elements.
     */
    public transient ListObserverRegistry observer;


    @Override
    public final void add(int index, Object element) {
        super.add(index, element);
        notifyRangeChanged(index, 1);
    }


    @Override
    public final boolean add(Object o) {
        super.add(o);
        // After the append, the new element sits at index size() - 1.
        notifyRangeChanged(size() - 1, 1);
        return true;
    }

    @Override
    public final boolean addAll(int index, Collection c) {
        boolean changed = super.addAll(index, c);
        if (changed) {
            // Example: inserting three elements at index 5 reports start 5, count 3.
            notifyRangeChanged(index, c.size());
        }
        return changed;
    }

    @Override
    public final boolean addAll(Collection collection) {
        // The old size is captured before appending so the range starts at the first new element;
        // size 4 plus three items reports start 4, count 3.
        final int oldSize = size();
        boolean changed = super.addAll(collection);
        if (changed) {
            notifyRangeChanged(oldSize, size() - oldSize);
        }
        return changed;
    }

    public final void addObserver(Callback2 callback) {
        if (observer == null) {
            observer = new ListObserverRegistry();
        }
        observer.register(callback);
    }

    @Override
    public final void clear() {
        int oldSize = size();
        super.clear();
        // Clearing an empty list dispatches nothing; otherwise the whole former range 0 to oldSize
        // is dispatched.
        if (oldSize != 0) {
            ListObserverRegistry cb = observer;
            if (cb != null) {
                cb.dispatch(this, 4, ListObserverRegistry.range(0, oldSize));
            }
        }
    }

    public final void notifyRangeChanged(int start, int count) {
        ListObserverRegistry cb = observer;
        if (cb != null) {
            cb.dispatch(this, 2, ListObserverRegistry.range(start, count));
        }
    }


    @Override
    public final Object remove(int index) {
        Object result = super.remove(index);
        ListObserverRegistry cb = observer;
        if (cb != null) {
            cb.dispatch(this, 4, ListObserverRegistry.range(index, 1));
        }
        return result;
    }

    @Override
    public final boolean remove(Object o) {
        int index = indexOf(o);
        if (index >= 0) {
            // Delegates to remove(int), which dispatches, so this path sends exactly one
            // notification.
            remove(index);
            return true;
        }
        return false;
    }

    @Override
    public final void removeRange(int fromIndex, int toIndex) {
        super.removeRange(fromIndex, toIndex);
        // Example: removeRange(2, 5) reports start 2, count 3; an empty range still dispatches
        // with count 0.
        int count = toIndex - fromIndex;
        ListObserverRegistry cb = observer;
        if (cb != null) {
            cb.dispatch(this, 4, ListObserverRegistry.range(fromIndex, count));
        }
    }


    @Override
    public final Object set(int index, Object element) {
        Object val = super.set(index, element);

        ListObserverRegistry cb = observer;
        if (cb != null) {
            cb.dispatch(this, 1, ListObserverRegistry.range(index, 1));
        }
        return val;
    }
}
