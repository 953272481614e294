package startup;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

/**
 * Window setup of the launcher when the start flow leaves the splash: fullScreen keeps the splash
 * full screen, false gives the status bar back to the pages that follow.
 */
public class StartupHelper {

    public static void setup(Activity activity, boolean fullScreen) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        Window window = activity.getWindow();
        if (fullScreen) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
