/*
 * Walks a SparseArrayHolder's values or an IndexedCollection's elements by index, with mode
 * choosing the source type and position counting up from 0. hasNext reads the size again on every
 * call.
 */
package unnamed;


import java.util.Iterator;
import java.util.NoSuchElementException;

public final class IndexedIterator implements Iterator {

    public final    Iterable   source;
    public          int        position;
    public final    int        mode; // 0: iterates a SparseArrayHolder, otherwise an IndexedCollection
    public IndexedIterator(Iterable source, int mode) {
        this.mode = mode;
        this.source = source;
    }

    @Override
    public final boolean hasNext() {
        switch (this.mode) {
            case 0:
                return this.position < ((SparseArrayHolder) this.source).sparseArray.size();
            default:
                return this.position < ((IndexedCollection) this.source).count();
        }
    }

    @Override
    public final Object next() {
        switch (this.mode) {
            case 0:
                // Post-increment returns the value at the current index, then advances: position 2
                // returns valueAt(2) and leaves 3.
                return ((SparseArrayHolder) this.source).sparseArray.valueAt(this.position++);
            default:
                IndexedCollection rv = (IndexedCollection) this.source;
                // Past the end, this branch throws NoSuchElementException with the index in its
                // message.
                if (this.position >= rv.count()) {
                    throw new NoSuchElementException(MessageText.prefixed(this.position, "Out of bounds index: "));
                }
                return rv.elementAt(this.position++);
        }
    }
}
