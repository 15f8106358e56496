/*
 * Writer that gathers characters in a buffer until a newline, flush or close, at which point the
 * buffer is emptied. Newline characters are never stored.
 */
package unnamed;

import java.io.Writer;

public final class LineBufferWriter extends Writer {
    public final StringBuilder buffer = new StringBuilder(128);

    public final void flushLine() {
        StringBuilder sb = this.buffer;
        if (sb.length() > 0) {
            sb.toString();
            sb.delete(0, sb.length());
        }
    }

    @Override // java.io.Writer, java.io.Closeable, java.lang.AutoCloseable
    public final void close() {
        flushLine();
    }

    @Override // java.io.Writer, java.io.Flushable
    public final void flush() {
        flushLine();
    }

    @Override // java.io.Writer
    public final void write(char[] cArr, int i, int i2) {
        int i3 = 0;
        // Walks cArr[i] through cArr[i + i2 - 1]. For "ab\ncd" the buffer is emptied after "ab"
        // and then holds "cd".
        while (i3 < i2) {
            char c = cArr[i + i3];
            if (c == '\n') {
                flushLine();
            } else {
                this.buffer.append(c);
            }
            i3++;
        }
    }
}
