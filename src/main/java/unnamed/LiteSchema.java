package unnamed;

/** Writes the fields of a protobuf-lite message. */
public interface LiteSchema {
    /**
     * writer is where the message's fields are written.
     */
    void writeTo(LiteMessage message, Object writer) throws java.io.IOException;
}
