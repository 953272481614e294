package tracking;

import com.netease.cc.common.log.Logger;

/**
 * Logs the showing of the star 7-days clock-in guide popup, so how often the guide reaches users
 * can be traced from the log.
 */
public final class GuideTracker {

    private static final String TAG = "Star7DaysClockInGuide";

    private GuideTracker() {
    }

    public static void onGuideShown() {
        Logger.info(TAG, "guide shown");
    }
}
