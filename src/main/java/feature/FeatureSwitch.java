package feature;

import android.graphics.drawable.Drawable;

import app.ui.common.AppContext;
import app.ui.common.AppContext2;
import app.util6.ResHelper;
import com.netease.cc.R;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.config.UserConfigAccessor;
import com.netease.cc.constants.ApiConstants;

import java.io.IOException;

import login.tcp2.Router;
import pl.droidsonroids.gif.GifDrawable;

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

    /** Opens the noble rights page in the in-app web page, outside a room (micuid 0). */
    public static void openNoblePage() {
        Router.createForClassName(AppContext.getTopActivity(), "bannerweb")
                .putString("linkurl", String.format(ApiConstants.noblePageUrl, 0)).start();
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

    /** The noble levels the app has art for, in rising order; other levels get none. */
    private static final int[] LEVELS = {50, 100, 200, 300, 350};
    private static final int[] BORDERS = {R.drawable.noble_border_lv50, R.drawable.noble_border_lv100,
            R.drawable.noble_border_lv200, R.drawable.noble_border_lv300, R.drawable.noble_border_lv350};
    private static final int[] BADGES = {R.drawable.noble_badge_lv50, R.drawable.noble_badge_lv100,
            R.drawable.noble_badge_lv200, R.drawable.noble_badge_lv300, R.drawable.noble_badge_lv350};
    private static final int[] ICONS = {R.drawable.noble_icon_lv50, R.drawable.noble_icon_lv100,
            R.drawable.noble_icon_lv200, R.drawable.noble_icon_lv300, R.drawable.noble_icon_lv350};
    private static final int[] CARDS = {R.drawable.noble_card_bg_lv50, R.drawable.noble_card_bg_lv100,
            R.drawable.noble_card_bg_lv200, R.drawable.noble_card_bg_lv300, R.drawable.noble_card_bg_lv350};

    private static int levelIndex(int nobleLevel) {
        for (int i = 0; i < LEVELS.length; i++) {
            if (LEVELS[i] == nobleLevel) {
                return i;
            }
        }
        return -1;
    }

    /** The level's art from one of the tables above, or 0 for a level without art. */
    private static int art(int[] table, int nobleLevel) {
        int index = levelIndex(nobleLevel);
        return index < 0 ? 0 : table[index];
    }

    private static Drawable artDrawable(int[] table, int nobleLevel) {
        int res = art(table, nobleLevel);
        return res == 0 ? null : ResHelper.getDrawable4(res);
    }

    /** The level's animated icon, or null for a level without one or an icon that fails to load. */
    private static GifDrawable gifIcon(int nobleLevel) {
        int res = art(ICONS, nobleLevel);
        if (res == 0) {
            return null;
        }
        try {
            return new GifDrawable(AppContext2.getApplication().getResources(), res);
        } catch (IOException | RuntimeException e) {
            Logger.warn("FeatureSwitch", "noble icon %d not loaded: %s", nobleLevel, e);
            return null;
        }
    }

    /** Avatar frame of a noble level; 0 (no frame) for other levels. */
    public static int getNobleBorderRes(int nobleLevel) {
        return art(BORDERS, nobleLevel);
    }

    public static boolean isNobleBorderEnabled(int nobleLevel) {
        return getNobleBorderRes(nobleLevel) != 0;
    }

    public static int getNobilityBorderRes(int nobleLevel) {
        return getNobleBorderRes(nobleLevel);
    }

    public static boolean hasNobilityBorder(int nobleLevel) {
        return isNobleBorderEnabled(nobleLevel);
    }

    public static int getAvatarBorderRes(int nobleLevel) {
        return getNobleBorderRes(nobleLevel);
    }

    public static boolean hasAvatarBorder(int nobleLevel) {
        return isNobleBorderEnabled(nobleLevel);
    }

    /** The rank rows frame a noble's avatar with the level's border. */
    public static int getVipIcon(int nobleLevel) {
        return getNobleBorderRes(nobleLevel);
    }

    public static boolean hasVipLevel(int nobleLevel) {
        return isNobleBorderEnabled(nobleLevel);
    }

    /** Badge of a noble level; 0 for other levels. */
    public static int getNobleBadgeRes(int nobleLevel) {
        return art(BADGES, nobleLevel);
    }

    public static boolean hasNobleBadge(int nobleLevel) {
        return getNobleBadgeRes(nobleLevel) != 0;
    }

    public static int getVipBadgeRes(int nobleLevel) {
        return getNobleBadgeRes(nobleLevel);
    }

    public static int getLevelResId(int nobleLevel) {
        return getNobleBadgeRes(nobleLevel);
    }

    /** Icon of a noble level; 0 for other levels. */
    public static int getVipIconRes(int nobleLevel) {
        return art(ICONS, nobleLevel);
    }

    public static boolean hasVipIcon(int nobleLevel) {
        return getVipIconRes(nobleLevel) != 0;
    }

    public static Drawable getNobleIconDrawable(int nobleLevel) {
        return artDrawable(ICONS, nobleLevel);
    }

    public static Drawable getVipDrawable(int nobleLevel) {
        return artDrawable(ICONS, nobleLevel);
    }

    public static Drawable getVipLevelDrawable(int nobleLevel) {
        return artDrawable(ICONS, nobleLevel);
    }

    public static GifDrawable getNobilityIcon(int nobleLevel) {
        return gifIcon(nobleLevel);
    }

    public static GifDrawable getNobleGifDrawable(int nobleLevel) {
        return gifIcon(nobleLevel);
    }

    public static GifDrawable getNobleLevelDrawable(int nobleLevel) {
        return gifIcon(nobleLevel);
    }

    /** The logged-in user's own level icon shows only for a noble. */
    public static boolean isNobleLevelIconEnabled() {
        return isNoble();
    }

    /** Background of a noble's user card, the same in both orientations; null for other levels. */
    public static Drawable getCardBackground(int nobleLevel, boolean landscape) {
        return artDrawable(CARDS, nobleLevel);
    }

    public static int getNobleCardBg(int nobleLevel) {
        return art(CARDS, nobleLevel);
    }

    /** The text beside a noble's badge: the level's title. */
    public static String getVipLevelText(int nobleLevel) {
        return getNobleName(nobleLevel);
    }

    /**
     * The app ships no opening animation for any level and fetches none, so there is no URL and no
     * effect is played.
     */
    public static String getNobleSvgaUrl(int nobleLevel) {
        return null;
    }

    public static boolean isNeedEffect(int nobleLevel) {
        return isNoble(nobleLevel) && getNobleSvgaUrl(nobleLevel) != null;
    }

    /**
     * The noble rights page lists every level, so the level a caller passes does not change the
     * page.
     */
    public static void openNoblePage(int nobleLevel) {
        openNoblePage();
    }

    public static void open(int nobleLevel) {
        openNoblePage(nobleLevel);
    }

    public static void jumpToNoble(int nobleLevel) {
        openNoblePage(nobleLevel);
    }

    public static void openPrivilegeDetail(int nobleLevel) {
        openNoblePage(nobleLevel);
    }

    public static void openNobleDetail(int nobleLevel) {
        openNoblePage(nobleLevel);
    }

    /** A tap on a user's noble level opens the noble rights page. */
    public static void recordVipClick(int nobleLevel) {
        openNoblePage(nobleLevel);
    }

    /** "Open now" on an expired noble card leads to the noble rights page to renew it. */
    public static void setSaleIdShown(int saleId) {
        openNoblePage();
    }

    public static void onPrettyIdLockDeclined() {
        Logger.info("FeatureSwitch", "pretty id lock declined");
    }
}
