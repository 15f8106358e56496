package unnamed;

/** Bytes of a protobuf-lite field. */
public final class LiteByteString {
    public final byte[] bytes;

    /**
     * The array is kept, not copied, so changes to it show here.
     */
    public LiteByteString(final byte[] bytes) { this.bytes = bytes; }
}
