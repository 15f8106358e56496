/*
 * Keeps a full byte array but passes only its first 25 bytes to the base class. Arrays.copyOfRange
 * pads with zeros if the source is shorter than 25.
 */
package unnamed;

import java.util.Arrays;

public final class ByteArray25 extends BytesHolder {
    public final byte[] bytes;

    public ByteArray25(final byte[] original) {
        super(Arrays.copyOfRange(original, 0, 25));
        this.bytes = original;
    }

    @Override
    public final byte[] getBytes() {
        // Returns the original array passed in, not the 25-byte copy.
        return this.bytes;
    }
}
