package unnamed;

import java.util.Iterator;

/** An iterator that cannot remove. */
public abstract class ReadOnlyIterator implements Iterator {
    @Override
    public final void remove() {
        // Always throws. The method is final, so no subclass can make removal work.
        throw new UnsupportedOperationException();
    }
}
