package ocrutil;

import android.content.Context;
import android.content.res.Configuration;

import java.io.File;

/**
 * Screen and file helpers of the OCR kit.
 */
public class ScreenUtils {

    public static final int DEVICE_PHONE = 0;
    public static final int DEVICE_TABLET = 1;

    private ScreenUtils() {
    }

    /** A tablet when the smallest screen width is 600dp or more. */
    public static int getDeviceType(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        return configuration.smallestScreenWidthDp >= 600 ? DEVICE_TABLET : DEVICE_PHONE;
    }

    /**
     * The folder dirName in the app's cache, created when missing; with isEndWithPrefix false the
     * path ends with a separator, so a file name can be appended.
     */
    public static String getCacheDirPath(Context context, String dirName, boolean isEndWithPrefix) {
        File dir = new File(context.getApplicationContext().getCacheDir(), dirName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String path = dir.getAbsolutePath();
        return isEndWithPrefix ? path : path + File.separator;
    }
}
