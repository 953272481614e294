package feature;

import app.util6.ResHelper;
import com.netease.cc.R;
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

    /** Noble gifts can be sent only by a noble; others get the open-noble guide. */
    public static boolean isNobleGiftEnabled() {
        return isNoble();
    }

    /** Whether the logged-in user has opened a noble level (picks "opened" over "open"). */
    public static boolean isOpened() {
        return isNoble();
    }

    /** True for any noble level; 0 means no noble. */
    public static boolean isNoble(int nobleLevel) {
        return nobleLevel > 0;
    }

    public static boolean isNobleLevel(int nobleLevel) {
        return isNoble(nobleLevel);
    }

    public static boolean isValidNoble(int nobleLevel) {
        return isNoble(nobleLevel);
    }

    /** A noble's avatar gets the noble border (as on the seven-day rank's own row). */
    public static boolean hasNobleBorder(int nobleLevel) {
        return isNoble(nobleLevel);
    }

    /**
     * The noble's title, named as in the noble chat bubbles (RoomBubbleManager); other levels
     * get the plain noble word.
     */
    public static String getNobleName(int nobleLevel) {
        switch (nobleLevel) {
            case 50:
                return "伯爵贵族";
            case 100:
                return "公爵贵族";
            case 200:
                return "国王贵族";
            case 300:
                return "至尊帝王";
            case 350:
                return "傲世天神";
            default:
                return ResHelper.getString4(R.string.txt_noble);
        }
    }
}
