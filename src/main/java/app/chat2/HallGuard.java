/*
 * Decides from the channel mode and an online config switch whether the hall guard is shown, and
 * applies that to a text value or a view's visibility.
 */
package app.chat2;

import android.view.View;

import com.netease.cc.common.config.OnlineAppConfig;
import com.netease.cc.roomdata.ChannelDataController;

public class HallGuard {

    public static String guardText(String text) {
        boolean guardEnable = isGuardEnabled();
        return guardEnable ? text : null;
    }

    public static void setGuardVisible(View view) {
        if (view == null) {
            return;
        }
        boolean guardEnable = isGuardEnabled();
        view.setVisibility(guardEnable ? View.VISIBLE : View.GONE);
    }

    /**
     * Outside special mode this always returns true; in special mode it returns the
     * enable_audio_hall_guard config value, read with true as its second argument.
     */
    public static boolean isGuardEnabled() {
        ChannelDataController controller = ChannelDataController.getInstance();
        if (controller.isSpecialMode()) {
            return OnlineAppConfig.getBooleanValue("enable_audio_hall_guard", true);
        } else {
            return true;
        }
    }
}
