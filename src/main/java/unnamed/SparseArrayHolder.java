package unnamed;

import android.util.LongSparseArray;

import java.util.Iterator;

/** Iterates the values of a LongSparseArray (IndexedIterator mode 0). */
public final class SparseArrayHolder implements Iterable {
    public SparseArrayHolder(final LongSparseArray sparseArray) {
        this.sparseArray = sparseArray;
    }

    @Override public final Iterator iterator() {
        // Each call returns a fresh mode 0 iterator, so loops over one holder never share a
        // position.
        return new IndexedIterator(this, 0);
    }

    public final LongSparseArray sparseArray;
}
