/*
 * Reads a raw resource as text, line by line, and returns it with every line ending in a newline.
 * It returns null when reading fails.
 */
package app.util8;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ResourceReader {
    public static String readRawResource(Context context, int resourceId) {
        try {

            StringBuilder sb = new StringBuilder();
            // Try-with-resources closes the reader and then the stream, even if reading throws.
            // The bytes are decoded with the platform's default charset.
            try (
                    InputStream ins = context.getResources().openRawResource(resourceId);
                    BufferedReader br = new BufferedReader(new InputStreamReader(ins));
            ) {
                String line;
                while ((line = br.readLine()) != null) {
                    // readLine strips \r\n, \r or \n, so appending '\n' normalizes every line end.
                    // It also adds a newline after the final line even if the file lacked one. An
                    // empty resource gives an empty string.
                    sb.append(line);
                    sb.append('\n');
                }
            }
            return sb.toString();
        } catch (Exception e) {
            // Unreadable resource: fall through and return null.
        }
        // Any exception, including Resources.NotFoundException for an unknown id, ends here with
        // null, so callers need to check for it.
        return null;
    }
}
