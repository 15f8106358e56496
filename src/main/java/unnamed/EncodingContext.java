/*
 * Accepts exactly one value, a string or a boolean, and hands it to the EncoderRegistry along with
 * the current field descriptor and null flag. Any second add throws EncodingException.
 */
package unnamed;

public final class EncodingContext implements ValueEncoderContext {
    public EncodingContext (final EncoderRegistry writer) {
        parentWriter = writer;
    }

    @Override
    public final ValueEncoderContext add(String value) {
        if (valueWritten) {
            throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
        }

        valueWritten = true;
        parentWriter.encodeString(writer, value, nullValue);
        return this;
    }

    @Override
    public final ValueEncoderContext add(final boolean value) {
        if (valueWritten) {
            throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
        }

        valueWritten = true;
        // Booleans reach the registry as an int: 1 for true and 0 for false.
        parentWriter.encodeBoolean(writer, value ? 1 : 0, nullValue);
        return this;
    }

    /**
     * Set by the first add and never cleared, so an instance encodes one value in its lifetime.
     */
    public boolean valueWritten = false;
    public boolean nullValue = false;
    public FieldDescriptor writer;
    public final EncoderRegistry parentWriter;
}
