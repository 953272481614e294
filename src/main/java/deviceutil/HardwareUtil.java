package deviceutil;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

/**
 * Board and screen facts of the device-info collectors.
 */
public final class HardwareUtil {

    private HardwareUtil() {
    }

    /**
     * The hardware name and the board, e.g. "qcom|msm8998".
     */
    public static String getHardwareSummary() {
        return Build.HARDWARE + "|" + Build.BOARD;
    }

    /** Screen width in pixels. */
    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    /** Screen height in pixels. */
    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }
}
