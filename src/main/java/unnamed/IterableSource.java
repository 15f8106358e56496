package unnamed;

import java.util.Iterator;

/** Something that hands out an iterator (IteratorWrapper). */
public interface IterableSource {
    /**
     * Hands out the iterator that IteratorWrapper walks.
     */
    Iterator iterator();
}
