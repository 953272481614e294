/*
 * Stream helpers that close streams without throwing, copy a file to a stream or a stream to a
 * file, and read an asset into a string. The copy helpers take ownership of the streams passed in:
 * if opening the file fails they close the other stream before rethrowing, and after copying
 * copyStream closes both, so callers must not reuse them.
 */
package com.netease.cc.utils;

import android.content.Context;
import android.util.Log;

import com.netease.cc.common.log.Logger;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

public class IOUtils {
	private static final String TAG = "IOUtils";
	public static InputStream toInputStream(byte[] data){
		return new ByteArrayInputStream(data);
	}
	/**
	 * Only IOException is caught and logged. Other exceptions from close still propagate.
	 */
	public static void closeQuietly(Closeable closeable) {

        if (closeable != null) {

            try {

            	closeable.close();

            } catch (IOException e) {

            	Logger.error(TAG, e.toString());
            }
        }
    }

	public static void closeInputStream(InputStream stream){
		try {
			if (stream != null) {
				stream.close();
			}
		} catch (IOException ex) {
			Log.e("CCVoice", "closeStream error", ex);
		}
	}

	public static void closeOutputStream(OutputStream stream) {
		try {
			if (stream != null) {
				stream.close();
			}
		} catch (IOException ex) {
			Log.e("CCVoice", "closeStream error", ex);
		}
	}

	/**
	 * Returns the number of bytes copied. If src cannot be opened, os is closed and the error is
	 * rethrown.
	 */
	public static long copyFileTo(File src, OutputStream os) throws IOException {
		InputStream is = null;
		try {
			is = new FileInputStream(src);
		} catch (IOException e) {
			closeOutputStream(os);
			throw e;
		}
		return copyStream(is, os);
	}

    /**
     * Mirror of copyFileTo: a dst that cannot be opened closes is and rethrows.
     */
    public static long copyStreamToFile(InputStream is, File dst) throws IOException {
        OutputStream os = null;
        try {
            os = new FileOutputStream(dst);
        } catch (IOException e) {
            closeInputStream(is);
            throw e;
        }
        return copyStream(is, os);
    }

	/**
	 * 复制后关闭 in out stream
	 */
    private static long copyStream(InputStream is, OutputStream os) throws IOException {
        long redBytes = 0;
        try{
	        // Copies in 4096-byte chunks, e.g. a 10,000-byte source is read as 4096, 4096 and
	        // 1808, and redBytes ends at 10,000.
	        byte[] buff = new byte[4096];
	        int len = 0;
	        while (-1 != (len = is.read(buff))) {
	            os.write(buff, 0, len);
	            redBytes += len;
	        }
	        os.flush();
        }finally{
			// Both streams are closed even when a read or write throws, and that exception still
			// propagates.
			closeInputStream(is);
			closeOutputStream(os);
        }
        return redBytes;
    }

	public static String readAssetUtf8(Context context, String fileName) {
		return readAsset(context, fileName, "utf-8");
	}

	/**
	 * readLine strips line endings and lines are appended with no separator, so "a\nb" comes back
	 * as "ab". On an IOException, including an unknown encoding name, whatever was read so far is
	 * returned, which is "" if the open failed.
	 */
	public static String readAsset(Context context, String fileName, String encoding) {
		StringBuilder sb = new StringBuilder();
		try (
				InputStream is = context.getAssets().open(fileName);
				BufferedReader br = new BufferedReader(new InputStreamReader(is, encoding))
		) {
			String line;
			while ((line = br.readLine()) != null) {
				sb.append(line);
			}

		} catch (IOException e) {
			Logger.error(TAG, e.toString());
		}
		return sb.toString();
	}
}
