/*
 * Helpers for the app's private files directory: building paths under it, reading a whole file as
 * Base64, and computing a file's MD5 as uppercase hex. Both readers pass their FileInputStream to
 * closeQuietly in a finally block, so the stream is closed on success and on failure. Errors are
 * swallowed: readFileBase64 returns null and the MD5 methods return an empty string.
 */
package app.util4;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;

/**
 * @ClassName DirectoryUtils
 * @Description 文件相关封装类
 */
public class DirectoryUtils {

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {

                e.printStackTrace();
            }
        }
    }

    /**
     * The buffer is sized from available(), and only the bytes returned by a single read call are
     * encoded. For an empty file both counts are 0.
     */
    public static String readFileBase64(File file) {
        FileInputStream inputStream = null;
        String base64Str = null;
        try {
            inputStream = new FileInputStream(file);
            byte[] buffer = new byte[inputStream.available()];
            int bytesRead = inputStream.read(buffer);
            base64Str = Base64.encodeToString(buffer, 0, bytesRead, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(inputStream);
        }
        return base64Str;
    }

    public static String getFilesPath(Context mContext, String dirName) {
        return getFilePath(mContext, dirName, true);
    }

    /**
     * When isEndWithPrefix is false, a trailing separator is added. With filesDir /data/files and
     * dirName logs, true gives /data/files/logs and false gives /data/files/logs/. Returns null
     * when getFilesDir returns null.
     */
    public static String getFilePath(Context mContext, String dirName, boolean isEndWithPrefix) {
        File filesDir = mContext.getApplicationContext().getFilesDir();
        String path = null;
        if (null != filesDir) {
            path = filesDir.getAbsolutePath();
            path = path + File.separator + dirName;
            if (!isEndWithPrefix) {
                path += File.separator;
            }
        }
        return path;
    }

    /**
     * 计算文件的MD5（大写十六进制），文件不存在或出错时返回空串
     */
    public static String computeFileMd5(File file) {
        if (file == null || !file.exists()) {
            return "";
        }
        FileInputStream inStream = null;
        try {
            byte[] buffer = new byte[1024];
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            inStream = new FileInputStream(file);

            int numRead = 0;
            // Reads in 1024-byte chunks, so the whole file is never held in memory at once.
            while ((numRead = inStream.read(buffer, 0, 1024)) != -1)
                md5.update(buffer, 0, numRead);

            byte[] md5Bytes = md5.digest();
            String hexValue = HexUtils.bytesToHex(md5Bytes);
            return hexValue.toUpperCase();
        } catch (Exception e) {
            ErrorReporter.report(e, "EP01B1");
        } finally {
            closeQuietly(inStream);
        }
        return "";
    }

    public static String computeFileMd5ByPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        File file = new File(path);
        return computeFileMd5(file);
    }

}
