/*
 * Picks an implementation by API level at run time: getGreen reads the green channel of a packed
 * ARGB int, and postFrame runs a Runnable on the next animation frame, or after 16 ms (about one
 * 60 fps frame) before API 16.
 */
package compat;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

public class ViewAnimCompat {

    @TargetApi(5)
    private static int extractGreenLegacy(int color) {
        // Masks bits 8 to 15 and then shifts, so 0xFF123456 gives 0x34, which is 52, and the
        // result always stays within 0 to 255.
        int green = (color & 0x0000FF00) >> 8;
        return green;
    }

    @TargetApi(11)
    private static int extractGreen(int color) {
        int green = (color & 0x0000FF00) >> 8;
        return green;
    }

    @TargetApi(16)
    private static void postOnAnimation(View view, Runnable runnable) {
        view.postOnAnimation(runnable);
    }

    public static int getGreen(int color) {
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.HONEYCOMB) {
            return extractGreen(color);
        } else {
            return extractGreenLegacy(color);
        }
    }

    public static void postFrame(View view, Runnable runnable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            postOnAnimation(view, runnable);
        } else {
            view.postDelayed(runnable, 16);
        }
    }
}
