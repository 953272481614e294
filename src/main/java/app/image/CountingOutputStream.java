/*
 * Output stream that drops every byte and only advances the inherited count, so size() tells how
 * many bytes were written while the zero-length buffer stays empty.
 */
package app.image;

import java.io.ByteArrayOutputStream;

/**
 * 只计数、不保存数据的输出流
 */
public class CountingOutputStream extends ByteArrayOutputStream {

    public CountingOutputStream() {
        super(0);
    }

    @Override
    public synchronized void write(final int oneByte) {
        count += 1;
    }

    @Override
    public synchronized void write(final byte[] buffer, final int offset, final int len) {
        // Bad ranges throw before count changes: offset 2 and len 5 on a 6-byte buffer give 7 - 6
        // > 0.
        if (offset < 0 || offset > buffer.length || len < 0
                || (offset + len) - buffer.length > 0) {
            throw new IndexOutOfBoundsException();
        }
        count += len;
    }
}
