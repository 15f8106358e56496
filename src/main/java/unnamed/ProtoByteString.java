package unnamed;

/** Bytes of a protobuf field. */
public final class ProtoByteString {
    public final byte[] bytes;

    /**
     * Keeps the array as given, not a copy, so later writes to it show here.
     */
    public ProtoByteString(final byte[] bytes) { this.bytes = bytes; }
}
