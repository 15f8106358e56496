package unnamed;

import java.io.IOException;
import java.io.OutputStream;

/** Protobuf-lite wire output: tags, varints, fixed-width values and length-delimited fields. */
public final class LiteOutputStream {
    public final OutputStream out;
    public Object writer;

    public LiteOutputStream(final OutputStream out) { this.out = out; }

    /**
     * The field number is shifted left 3 and ORed with the wire type: field 2, type 2 gives 0x12.
     */
    public final void writeTag(final int field, final int wireType) throws IOException { writeVarint((field << 3) | wireType); }

    public final void writeVarint(long value) throws IOException {
        // Seven bits per byte, low bits first, with the high bit set on all bytes but the last:
        // 300 becomes 0xAC 0x02. The unsigned shift lets negatives end, after ten bytes.
        while ((value & ~0x7FL) != 0) { out.write((int) (value & 0x7F) | 0x80); value >>>= 7; }
        out.write((int) value);
    }

    public final void writeBool(final int field, final boolean value) throws IOException { writeTag(field, 0); out.write(value ? 1 : 0); }

    /**
     * A negative int widens with its sign, so -1 takes ten bytes.
     */
    public final void writeInt32(final int field, final int value) throws IOException { writeTag(field, 0); writeVarint(value); }

    /**
     * Masking to 32 bits keeps the value to five bytes at most: -1 becomes 0xFFFFFFFF.
     */
    public final void writeUInt32(final int field, final int value) throws IOException { writeTag(field, 0); writeVarint(value & 0xFFFFFFFFL); }

    public final void writeUInt64(final int field, final long value) throws IOException { writeTag(field, 0); writeVarint(value); }

    public final void writeFixed32(final int field, final int value) throws IOException {
        writeTag(field, 5);
        // Little-endian: write keeps only the low 8 bits of each shifted value.
        for (int i = 0; i < 4; i ++) out.write(value >>> (8 * i));
    }

    public final void writeFixed64(final int field, final long value) throws IOException {
        writeTag(field, 1);
        for (int i = 0; i < 8; i ++) out.write((int) (value >>> (8 * i)));
    }

    public final void writeBytes(final int field, final LiteByteString value) throws IOException {
        writeTag(field, 2);
        writeVarint(value.bytes.length);
        out.write(value.bytes);
    }

    public final void writeMessage(final int field, final LiteMessage message, final LiteSchema schema) throws IOException {
        // The body is built first, because its length has to be written before it.
        final java.io.ByteArrayOutputStream body = new java.io.ByteArrayOutputStream();
        schema.writeTo(message, new LiteOutputStream(body));
        writeBytes(field, new LiteByteString(body.toByteArray()));
    }
}
