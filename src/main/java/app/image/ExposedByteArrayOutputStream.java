/*
 * Exposes the internal buffer without copying; only its first size() bytes are written data.
 */
package app.image;

import java.io.ByteArrayOutputStream;

/**
 * 可访问buffer
 */
public class ExposedByteArrayOutputStream extends ByteArrayOutputStream {
    public byte[] getBuffer() {
        return buf;
    }
}
