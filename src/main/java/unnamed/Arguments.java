package unnamed;

/** Argument and index checks (others add the ones they call). */
public final class Arguments {
    public static void checkArgument(final String message, final boolean valid) {
        if (! valid) throw new IllegalArgumentException(message);
    }

    /**
     * Valid element indexes run from 0 to size-1, so size 0 accepts none.
     */
    public static int checkElementIndex(int index, int size) {
        if (index < 0 || index >= size) throw new IndexOutOfBoundsException("index " + index + " of size " + size);
        return index;
    }

    /**
     * A position may equal size, as for an insertion at the end.
     */
    public static int checkPositionIndex(int index, int size) {
        if (index < 0 || index > size) throw new IndexOutOfBoundsException("index " + index + " of size " + size);
        return index;
    }

    /**
     * An empty range with start equal to end is valid, even at size.
     */
    public static void checkPositionIndexes(int start, int end, int size) {
        if (start < 0 || end < start || end > size) throw new IndexOutOfBoundsException("range " + start + ".." + end + " of size " + size);
    }
}
