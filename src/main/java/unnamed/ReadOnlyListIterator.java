package unnamed;

import java.util.ListIterator;

/** A list iterator that cannot change the list. */
public abstract class ReadOnlyListIterator extends ReadOnlyIterator implements ListIterator {
    @Override
    public final void set(Object element) {
        // Always throws, and so does add. Both are final, so subclasses stay read-only.
        throw new UnsupportedOperationException();
    }

    @Override
    public final void add(Object element) {
        throw new UnsupportedOperationException();
    }
}
