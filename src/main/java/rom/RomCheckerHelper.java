package rom;

import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

/**
 * Lets a full-screen window draw into the display cutout on phones that have one, so that the
 * page is not cut short by a black band.
 */
public final class RomCheckerHelper {

    private RomCheckerHelper() {
    }

    public static void adaptWindow(Window window) {
        if (window == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        window.setAttributes(params);
    }
}
