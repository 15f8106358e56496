package unnamed;

/** A protobuf message-info factory. */
public interface ProtoInfoFactory {}
