/*
 * Stream helpers: closing a stream without surfacing IOException, and reading a whole stream into
 * bytes or into a string.
 */
package util3;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class IoUtils {

    public static void closeInputQuietly(InputStream stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                // no-op
            }
        }
    }

    public static void closeOutputQuietly(OutputStream stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                // no-op
            }
        }
    }

    /**
     * Reads the stream in 8 KiB chunks until its end, and closes it only after a full read. An
     * IOException returns null and skips the close. A null stream throws a NullPointerException,
     * which is not caught.
     */
    public static byte[] readBytes(InputStream stream) {
        try {
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            byte[] buffer = new byte[8 * 1024];
            int length;
            while ((length = stream.read(buffer)) != -1) {
                byteOut.write(buffer, 0, length);
            }
            stream.close();
            return byteOut.toByteArray();
        } catch (IOException e) {
            // no-op
        }
        return null;
    }

    public static String readString(InputStream stream) {
        byte[] bytes = readBytes(stream);
        if (bytes == null) {
            return null;
        }
        // Decodes the bytes with the platform's default charset.
        return new String(bytes);
    }
}
