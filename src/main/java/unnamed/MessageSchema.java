package unnamed;

/**
 * Schema for protocol messages, operating on the fields of a message.
*/
public interface MessageSchema {

  // ==== Read and traverse operations ====

  boolean isInitialized(Object message);

  void writeTo(Object message, Callback2 writer);

  // ==== Mutate operations ====

  void mergeFields(Object message, Object other);
  
  void makeImmutable(Object message);

  /**
   * Takes a message and updates it with values from the bytes.
   */
  void parseFrom(Object message, byte[] data, int position, int limit, ParseRegisters registers);

  // ==== Comparison operations ====

  int getSerializedSize(Object message);

  boolean structurallyEquals(Object a, Object b);

  // ==== Miscellaneous ====

  Object newInstance();

  int computeHashCode(Object message);
}
