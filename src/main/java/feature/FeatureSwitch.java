package feature;

import com.netease.cc.common.config.UserConfigAccessor;

/**
 * Gates the noble-only features (noble faces, noble gifts) on the logged-in user's noble level.
 */
public class FeatureSwitch {

    /** True when the logged-in user holds a noble level; false when logged out. */
    public static boolean isNoble() {
        return UserConfigAccessor.getVLevel() > 0;
    }

    /** Noble-only content (type 5 faces) is usable only by a noble. */
    public static boolean isEnabled() {
        return isNoble();
    }
}
