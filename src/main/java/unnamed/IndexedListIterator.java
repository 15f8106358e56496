package unnamed;

import java.util.NoSuchElementException;

/** Walks an ImmutableList by index. */
public final class IndexedListIterator extends ReadOnlyListIterator {
    public final ImmutableList list;
    public int position;

    public IndexedListIterator(ImmutableList list, int position) {
        this.list = list;
        // Position 0 is before the first element; list.size() is past the last.
        this.position = position;
    }

    @Override public final boolean hasNext() { return position < list.size(); }

    @Override
    public final Object next() {
        if (!hasNext()) throw new NoSuchElementException();
        // Reads, then advances; previous() steps back before reading, so the pair returns the same
        // element.
        return list.get(position++);
    }

    @Override public final boolean hasPrevious() { return position > 0; }

    @Override
    public final Object previous() {
        if (!hasPrevious()) throw new NoSuchElementException();
        return list.get(--position);
    }

    @Override public final int nextIndex() { return position; }

    /**
     * E.g. at position 2, nextIndex is 2 and previousIndex is 1.
     */
    @Override public final int previousIndex() { return position - 1; }
}
