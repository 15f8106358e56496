package unnamed;

import java.io.ByteArrayOutputStream;

/** Protobuf wire output into a buffer: tags, varints, fixed-width values and bytes. */
public final class ProtoOutputStream {
    public final ByteArrayOutputStream out = new ByteArrayOutputStream();
    public Object writer;

    /**
     * The field number is shifted left three bits and the wire type added: field 1, type 2 gives
     * 0x0A.
     */
    public final void writeTag(final int field, final int wireType) { writeUInt32NoTag((field << 3) | wireType); }

    /**
     * The int is read as unsigned, so -1 becomes 0xFFFFFFFF and takes five bytes.
     */
    public final void writeUInt32NoTag(final int value) { writeUInt64NoTag(value & 0xFFFFFFFFL); }

    public final void writeUInt64NoTag(long value) {
        // Seven bits per byte, lowest first, with the high bit set while more follow: 300 gives
        // 0xAC 0x02.
        while ((value & ~0x7FL) != 0) { out.write((int) (value & 0x7F) | 0x80); value >>>= 7; }
        out.write((int) value);
    }

    public final void writeRawByte(final byte value) { out.write(value); }

    public final void writeUInt64(final int field, final long value) { writeTag(field, 0); writeUInt64NoTag(value); }

    public final void writeFixed32(final int field, final int value) {
        writeTag(field, 5);
        // Little-endian. write keeps only the low eight bits of each shift.
        for (int i = 0; i < 4; i ++) out.write(value >>> (8 * i));
    }

    public final void writeFixed64(final int field, final long value) {
        writeTag(field, 1);
        for (int i = 0; i < 8; i ++) out.write((int) (value >>> (8 * i)));
    }

    public final void writeBytes(final int field, final ProtoByteString value) {
        writeTag(field, 2);
        // The byte count goes first as a varint, then the bytes.
        writeUInt32NoTag(value.bytes.length);
        out.write(value.bytes, 0, value.bytes.length);
    }
}
