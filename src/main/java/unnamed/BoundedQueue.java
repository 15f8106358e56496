/*
 * A queue with a fixed capacity of 10 that rejects nulls and evicts its oldest element to make
 * room for a new one. Its storage is an ArrayDeque, which delegate() hands to the DelegatingQueue
 * base for all operations not overridden here.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayDeque;
import java.util.Collection;
import java.util.Objects;

public final class BoundedQueue extends DelegatingQueue implements Serializable {
    public final int capacity;
    public final ArrayDeque queue = new ArrayDeque<>(10);

    public BoundedQueue() {
        this.capacity = 10;
    }

    @Override
    public final boolean add(final Object o) {
        Objects.requireNonNull(o);
        // With zero capacity nothing is stored, but the add still reports success.
        if (this.capacity == 0) {
            return true;
        }
        // When full, the head (the oldest element) is removed first, so the size never exceeds
        // capacity.
        if (this.size() == this.capacity) {
            this.queue.remove();
        }
        this.queue.add(o);
        return true;
    }

    @Override
    public final boolean addAll(final Collection collection) {
        final int size = collection.size();
        final int capacity = this.capacity;
        // Only the last capacity elements can survive, so the earlier ones are skipped up front.
        // For example, 15 elements skip 5 and add the last 10, after the old contents are cleared.
        if (size >= capacity) {
            this.clear();
            final int n = size - capacity;
            Arguments.checkArgument("number to skip cannot be negative", n >= 0);
            final SkipIterable skipped = new SkipIterable(collection, n);
            if ((Object) skipped instanceof Collection) {
                return this.addAll((Collection) (Object) skipped);
            }
            return AppUtils.addAllFrom(this, skipped.iterator());
        }
        else {
            // Smaller batches go through add one by one, which evicts old elements as needed.
            return AppUtils.addAllFrom(this, collection.iterator());
        }
    }

    @Override
    public final boolean contains(final Object o) {
        final ArrayDeque queue = this.queue;
        Objects.requireNonNull(o);
        return queue.contains(o);
    }

    @Override
    public final Object delegate() {
        return this.queue;
    }

    @Override
    public final boolean offer(final Object o) {
        // Never refuses an element, because add makes room instead of failing.
        this.add(o);
        return true;
    }

    @Override
    public final boolean remove(final Object o) {
        final ArrayDeque queue = this.queue;
        Objects.requireNonNull(o);
        return queue.remove(o);
    }
}
