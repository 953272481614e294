/*
 * Integer view-type codes for items in the live listing, plus a test for which codes take the full
 * row width.
 */
package com.netease.cc.live.model;

public class LiveViewType {
    public static final int HEADER_BANNER = 0;
    public static final int CATEGORY_TITLE = 1;
    public static final int ACTIVITY_TITLE = 2;
    public static final int LIVE_RESERVATION = 6;
    public static final int ENT_BANNER = 9;

    // 游戏模块
    public static final int FOOTER_LAST_ITEM = 4;
    public static final int GAME_ITEM = 40;

    // 娱乐模块
    public static final int ENT_COMMON_PLAY = 20210114;
    public static final int ENT_ITEM_TYPE_NAVIGATION = 26;
    public static final int ITEM_TYPE_GAME_REC = 24;
    public static final int ITEM_TYPE_FOOTER_EMPTY = 27;
    public static final int ENTERTAIN_ITEM = 41;

    /** 大主播瀑布流 */
    public static final int REC_INTEREST_ANCHOR = 39;

    public static final int ITEM_TYPE_DIVIER = 19;
    private static final int ITEM_LAST_FULL_SPAN = 39;

    /**
     * Any code up to 39 spans the full width. REC_INTEREST_ANCHOR (39) and ITEM_TYPE_DIVIER (19)
     * do; GAME_ITEM (40), ENTERTAIN_ITEM (41), ENT_PLAY_BACK_ITEM (47) and the large codes such as
     * ENT_COMMON_PLAY do not. A new constant's value therefore decides its span.
     */
    public static boolean isNeedFullSpan(int type) {
        return type <= ITEM_LAST_FULL_SPAN;
    }

    public static final int ITEM_TYPE_ENT_RANK = 25;

    public static final int ITEM_TYPE_ENT_AUDIO_HALL_TITLE = 32;
    public static final int ITEM_TYPE_ENT_AUDIO_HALL = 33;
    public static final int ITEM_TYPE_ENT_AUDIO_HALL_ITEM = 34;
    public static final int ITEM_TYPE_ENT20_RANK = 36;
    public static final int ITEM_TYPE_ENT_WEB = 37;
    public static final int ITEM_TYPE_RANK_LIKE = 30;
    public static final int ENT_PLAY_BACK_ITEM = 47;
    public static final int ITEM_TYPE_ENT_LIVE_MORE = 48;
    // 主播推荐卡片
    public static final int ITEM_OFFICE_RECOMMEND = 2011041049;
    public static final int ENT_LIVE_MUTI_CARD = 2020113015;
}
