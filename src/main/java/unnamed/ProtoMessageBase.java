package unnamed;

/** A protobuf message that keeps its serialized size once computed (-1 before). */
public abstract class ProtoMessageBase implements ProtoMessage {
    /**
     * -1 marks a size not yet computed, since a real size is never negative.
     */
    public int memoizedSerializedSize = -1;
}
