package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** Protobuf constants. */
public final class ProtoInternal {
    /**
     * UTF-8 is the charset protobuf uses for string fields.
     */
    public static final Charset CHARSET = StandardCharsets.UTF_8;
}
