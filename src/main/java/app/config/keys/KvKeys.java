/*
 * Central string names for key-value stores and config entries. CHANNEL_CONFIG, COMMON_PREF,
 * GIFT_CONFIG, CONFIG_CALENDAR, LBS_CONFIG, MOBILE_CONFIG_PREF, PUSH_CONFIG, SOFT_INPUT_HEIGHT and
 * USER match names that KvDataTransfer migrates.
 */
package app.config.keys;

public class KvKeys {
    /**
     * This is the same string as UserKeys.APP_SETTING_CONFIG, so both constants address the same
     * name. Changing one alone splits them.
     */
    public static final String APP_SETTING_PREF = "com.netease.cc.app.setting";
    public static final String BUSINESS_SHIELD = "business_shield";
    public static final String CHANNEL_CONFIG = "com.netease.cc.channel.configuration";
    public static final String COMMON_PREF = "CommonPref";
    public static final String GIFT_CONFIG = "com.netease.cc.gift.configuration";
    public static final String GAME_TYPE_LIST_CONFIG = "game_type_list_config";
    public static final String CONFIG_CALENDAR = "config_calendar";
    public static final String LBS_CONFIG = "com.netease.cc.lbsconfig";
    public static final String MOBILE_CONFIG_PREF = "com.netease.cc.mobile.configuration";
    public static final String PUSH_CONFIG = "com.netease.cc.push";
    public static final String SOFT_INPUT_HEIGHT = "SoftInputHeight";
    public static final String ONLINE_APP_CONFIG = "online_app_config";
    public static final String ROOM_COLOR_TABLE_CONFIG = "room_color_table_config";
    public static final String ANCHOR_FOLLOW_MSG_GUIDE_CONFIG = "anchor_follow_msg_guide_config";
    public static final String STRICT_MODE_CONFIG = "com.netease.cc.strictmode";
    public static final String USER = "user";

    /**
     * KvDataTransfer does not migrate these two online data keys.
     */
    public static final String ONLINE_DATA_VERSION = "online_data_version";
    public static final String ONLINE_DATA_JSON_TABLE = "online_data_json_table";

}
