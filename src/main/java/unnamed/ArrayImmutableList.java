package unnamed;

/** An ImmutableList over the first size elements of an array. */
public final class ArrayImmutableList extends ImmutableList {
    public static final ArrayImmutableList EMPTY = new ArrayImmutableList(new Object[0], 0);
    public final Object[] array;
    public final int size;

    public ArrayImmutableList(Object[] array, int size) {
        this.array = array;
        // The array is kept as given, not copied; elements past size are ignored.
        this.size = size;
    }

    @Override
    public final Object get(int index) {
        // Checked against size, not the array length, so slots past size cannot be read.
        Arguments.checkElementIndex(index, size);
        return array[index];
    }

    @Override public final int size() { return size; }

    @Override public final boolean isPartialView() { return false; }

    /**
     * The backing array itself, which may be longer than size.
     */
    @Override public final Object[] internalArray() { return array; }

    @Override public final int getEndIndex() { return size; }
}
