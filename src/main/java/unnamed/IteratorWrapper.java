/*
 * Exposes an existing iterator as an iterable source.
 */
package unnamed;

import java.util.Iterator;

public final class IteratorWrapper implements IterableSource {

    public final Iterator iterator;

    public IteratorWrapper(final Iterator iterator) {
        this.iterator = iterator;
    }

    /**
     * Every call returns the same iterator, so the source can be traversed only once.
     */
    @Override public final Iterator iterator() {
        return iterator;
    }
}
