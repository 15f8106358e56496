/*
 * Read-only view over another ExtendedList: reads, size, getItem and toList go to the delegate,
 * and iterators come from read-only iterator types. copy returns this same view, and addBytes
 * always throws UnsupportedOperationException. The add, set and remove methods inherited from
 * AbstractList also throw, since none is overridden.
 */
package unnamed;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public final class UnmodifiableStringList extends AbstractList implements ExtendedList, RandomAccess {
    public UnmodifiableStringList(ExtendedList delegate) {
        this.delegate = delegate;
    }

    @Override
    public final ExtendedList copy() {
        return this;
    }

    @Override
    public final void addBytes(ByteBlock bytes) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Object get(int index) {
        // Any delegate element that is not a String fails here with ClassCastException.
        return (String)this.delegate.get(index);
    }

    @Override
    public final Object getItem(int index) {
        return this.delegate.getItem(index);
    }

    @Override
    public final List toList() {
        return this.delegate.toList();
    }

    @Override
    public final Iterator iterator() {
        return new ReadOnlyIterator(this);
    }

    @Override
    public final ListIterator listIterator(int index) {
        return new ReadOnlyListIterator(this, index);
    }

    @Override
    public final int size() {
        return this.delegate.size();
    }

    public final ExtendedList delegate;
}
