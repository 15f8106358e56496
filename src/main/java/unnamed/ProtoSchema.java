package unnamed;

/** Writes the fields of a protobuf message and computes its size. */
public interface ProtoSchema {
    void writeTo(ProtoMessage message, Object writer);

    /**
     * The size returned is the number of bytes writeTo produces for the message.
     */
    int getSerializedSize(ProtoMessage message);
}
