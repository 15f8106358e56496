package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** Protobuf-lite constants. */
public final class LiteInternal {
    /**
     * Protobuf strings are UTF-8 on the wire.
     */
    public static final Charset CHARSET = StandardCharsets.UTF_8;
}
