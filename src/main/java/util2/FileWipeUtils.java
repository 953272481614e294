/*
 * Overwrites a file's contents with zero bytes in 1 KB writes, falling back to deleting the file
 * when any step throws. Returns whether the overwrite finished.
 */
package util2;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

public class FileWipeUtils {

    private static int DEFAULT_SIZE_KB = 128;

    private static final String TAG = "FileUtils";

    /**
     * 用 0 覆盖文件内容，失败时删除文件
     */
    public static boolean wipeFile(File file) {
        boolean result = false;
        FileOutputStream outputStream = null;
        try {
            byte[] content = new byte[1024];
            Arrays.fill(content, (byte) 0);
            long needWriteLength = DEFAULT_SIZE_KB;
            // The length is read before the stream opens because opening with append false
            // truncates the file to zero.
            long fileSize = file.length();
            if (fileSize > DEFAULT_SIZE_KB * 1024) {
                // Larger files get one write per started kilobyte: 300000 bytes gives 292 full
                // blocks plus a 992-byte tail, 293 writes in all.
                needWriteLength = fileSize / 1024;
                if (fileSize % 1024 != 0) {
                    needWriteLength += 1;
                }
            }
            outputStream = new FileOutputStream(file.getAbsoluteFile(), false);
            int writeCount = 0;
            while (writeCount < needWriteLength) {
                writeCount += 1;
                // The last write is shortened to the remainder so the zeros end at the original
                // length.
                if (writeCount == needWriteLength && fileSize % 1024 != 0) {
                    outputStream.write(content, 0, (int) (fileSize % 1024));
                } else {
                    outputStream.write(content);
                }
            }
            outputStream.flush();
            result = true;
        } catch (Exception e) {
            SelfCheckLogger.logErrorTagged(TAG, "FileManager cleanTheDirtyFile failed", e);
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception ignore) {
                }
            }
        }
        // On any failure the file is deleted instead, so partial contents do not remain.
        if (!result) {
            try {
                file.delete();
            } catch (Exception ignore) {
            }
        }
        return result;
    }
}
