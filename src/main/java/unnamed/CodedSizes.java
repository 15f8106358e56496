package unnamed;

// Library internal (varint size) named only by StringUtils.sum.
public final class CodedSizes {
    public static int compute(final int value) {
        // One byte per 7 bits: 127 takes 1 byte, 128 takes 2, and any negative value takes 5.
        int size = 1;
        for (int v = value; (v & ~0x7F) != 0; v >>>= 7) size++;
        return size;
    }
}
