package unnamed;

/** A protobuf-lite message-info factory. */
public interface LiteInfoFactory {}
