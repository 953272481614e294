package rom;

import android.app.Activity;
import android.os.Build;
import android.view.Window;

import com.netease.cc.common.log.Logger;

/**
 * Status bar handling across device ROMs. check() records the ROM once at start.
 */
public class RomChecker {

    private static final String TAG = "RomChecker";

    private static String romName;

    public static void check() {
        romName = Build.MANUFACTURER + " " + Build.DISPLAY;
        Logger.info(TAG, "rom: " + romName);
    }

    /**
     * Does nothing without an activity or before Lollipop, where the bar colour cannot be set.
     */
    public static void setStatusBarColor(Activity activity, int color) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        if (window != null) {
            window.setStatusBarColor(color);
        }
    }

    /**
     * Runs the action once the activity's window is laid out; a missing or finishing activity
     * drops it.
     */
    public static void postOnActivity(Activity activity, Runnable action) {
        if (activity == null || activity.isFinishing() || activity.getWindow() == null) {
            return;
        }
        activity.getWindow().getDecorView().post(action);
    }
}
