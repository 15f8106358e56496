package unnamed;

import java.util.Iterator;

/** A collection read by index (IndexedIterator mode 1). */
public abstract class IndexedCollection implements Iterable {
    public abstract int count();

    public abstract Object elementAt(int index);

    @Override public final Iterator iterator() {
        // A new iterator on each call, so iterations don't affect each other.
        return new IndexedIterator(this, 1);
    }
}
