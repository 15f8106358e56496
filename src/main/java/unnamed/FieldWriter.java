package unnamed;

import java.io.IOException;

/**
 * Receives typed values for fields; every method returns a writer for chaining.
 */
public interface FieldWriter {

    FieldWriter writeBoolean(FieldSpec field, boolean value) throws IOException;

    FieldWriter writeDouble(FieldSpec field, double value) throws IOException;

    FieldWriter writeInt(FieldSpec field, int value) throws IOException;

    FieldWriter writeLong(FieldSpec field, long value) throws IOException;

    /**
     * Unlike the primitive writers, writeObject declares no IOException, so callers need not catch
     * one.
     */
    FieldWriter writeObject(FieldSpec field, Object value);
}
