package unnamed;

import java.io.IOException;

// Library internal (object encoder) named only by SharedHelper's unused encode.
public interface Enc {
    void encode(Object value, EncoderRegistry registry) throws IOException;
}
