/*
 * Encoder that writes a value into a ValueEncoderContext: as a string when kind is 0, and as a
 * boolean for any other kind.
 */
package unnamed;

import java.io.IOException;

public final class PrimitiveWriter implements ValueEncoder {
    public final int kind;

    public PrimitiveWriter(int kind) {
        this.kind = kind;
    }

    @Override
    public final void write(Object value, Object context) throws IOException {
        switch (kind) {
            case 0: {
                String string = (String) value;
                ValueEncoderContext valueEncoderContext = (ValueEncoderContext) context;
                valueEncoderContext.writeString(string);
                break;
            }
            default: {
                // Any non-zero kind expects a Boolean, so a value of another type fails here with
                // ClassCastException.
                Boolean bool = (Boolean) value;
                ValueEncoderContext valueEncoderContext = (ValueEncoderContext) context;
                valueEncoderContext.writeBoolean(bool);
                break;
            }
        }
    }
}
