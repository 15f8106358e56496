package unnamed;

import java.io.OutputStream;
import java.util.Map;

// Library internal (encoder context) named only by SharedHelper's unused encode.
public final class EncoderRegistry {
    public EncoderRegistry(final OutputStream out, final Map encoders, final Map valueEncoders, final Encoder fallback) {
        this.out = out;
        this.encoders = encoders;
    }
    public final OutputStream out;
    public final Map encoders;
}
