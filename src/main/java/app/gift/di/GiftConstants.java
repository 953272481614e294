/*
 * Shared constants for the gift panel: selection modes, click-event identifiers, string keys for
 * passing panel state, gift type codes, and paging and timing values.
 */
package app.gift.di;

public class GiftConstants {

    public static final int MODE_SINGLE = 1;
    public static final int MODE_MULTI = 2;

    /**
     * Not final, unlike most neighbors, so any code can reassign it at runtime and every later
     * reader sees the change.
     */
    public static String ROOM_CHANNEL_ID = "155442";

    /**
     * Opaque click-event identifiers; every CLICK_ value in this class is distinct, so no two
     * constants collide.
     */
    public static final String CLICK_SEND_GIFT = "clk_new_1_15_11";
    public static final String CLICK_SEND_GIFT_BATCH = "clk_new_1_15_12";
    public static final String CLICK_GIFT_ITEM = "clk_new_1_15_13";
    public static final String CLICK_GIFT_TAB = "clk_new_1_15_14";
    public static final String CLICK_GIFT_CLOSE = "clk_new_1_15_15";

    /**
     * These are also mutable statics, unlike the final click identifiers around them.
     */
    public static String MOB_GAME_CLICK_140 = "clk_mob_game_2_140";
    public static String MOB_GAME_CLICK_141 = "clk_mob_game_2_141";

    public static final String CLICK_RECHARGE = "clk_new_1_15_5";
    public static final String CLICK_BACKPACK = "clk_new_1_15_6";
    public static final String CLICK_LUCKY = "clk_new_1_15_8";
    public static final String CLICK_COMBO = "clk_new_1_15_9";
    public static final String CLICK_SHOP = "clk_new_1_15_10";

    public static final String CLICK_FIRST_GIFT = "clk_new_1_15_3";
    public static final String CLICK_EXCHANGE = "clk_new_1_15_21";
    public static final String CLICK_NEW_1_15_22 = "clk_new_1_15_22";
    public static final String CLICK_RANK = "clk_new_1_15_23";
    public static final String CLICK_CAR = "clk_new_1_15_26";
    public static final String CLICK_BANNER = "clk_new_1_15_27";
    public static final String CLICK_PLAY = "clk_new_1_15_28";
    public static final String CLICK_TASK = "clk_new_1_15_30";

    /**
     * FROM_WHERE and the KEY constants below are distinct string keys; a writer and a reader only
     * agree if both use the same constant.
     */
    public static final String FROM_WHERE = "from_where";
    /**
     * 选中的礼物tab
     */
    public static final String SELECTED_GIFT_TAB_KEY = "key_selected_gift_tab";

    /**
     * 选中的礼物Id
     */
    public static final String SELECTED_GIFT_ID_KEY = "key_selected_gift_id";

    public static final String DEFAULT_NUM_KEY = "key_default_num";

    /**
     * Sentinel -1 for nothing chosen; as a short it widens to -1 when compared with int ids.
     */
    public static final short NO_SELECTION = -1;

    public static final String DEFAULT_SELECTED_EVENT_KEY = "key_default_selected_event";

    public static final String GIFT_TYPE_KEY = "key_gift_type";
    public static final String GIFT_CATEGORY_KEY = "key_gift_category";
    public static final String GIFT_TAB_KEY = "key_gift_tab";
    public static final String GIFT_SELECTED_INFO_KEY = "key_gift_selected_info";
    public static final String GIFT_TAB_MODELS_KEY = "key_gift_tab_models";
    public static final String VIDEO_ID_KEY = "key_video_id";
    public static final String TO_UID_KEY = "key_to_uid";
    public static final String TO_NICK_KEY = "key_to_nick";
    public static final String GAME_TYPE_KEY = "key_game_type";
    public static final String HOST_TYPE_KEY = "key_host_type";
    public static final String ADDITIONS_KEY = "key_additions";


    /**
     * Gift type codes as shorts, numbered 0 to 2 in ascending order.
     */
    public static final short TYPE_NORMAL = 0;
    public static final short TYPE_SPECIAL = 1;
    public static final short TYPE_LUXURY = 2;

    public static final int REQUEST_CODE_GIFT = 1004;
    public static final int COLUMN_COUNT = 2;
    public static final int ROW_COUNT = 4;
    public static final int PAGE_START = 1;

    /**
     * Sixty thousand milliseconds, one minute; the product is computed in int, where it fits
     * easily, before widening to long.
     */
    public static final long REFRESH_INTERVAL_MS = 1000 * 60;

    public static final int SPAN_SIZE = 2;
    public static final int INDEX_FIRST = 0;
}
