/*
 * Key names for user-related settings. The share info, HD picture, last refresh time, protector
 * and VIP keys appear in the KvDataTransfer migration list.
 */
package app.config.keys;

public class UserKeys {
    public static final String SHARE_INFO = "share_info";
    public static final String HD_PIC_CONFIG = "config_hd_pic";

    public static final String LAST_REFRESH_TIME = "last_refresh_time";

    /**
     * This is the same string as KvKeys.APP_SETTING_PREF, so both constants address the same name.
     */
    public static final String APP_SETTING_CONFIG = "com.netease.cc.app.setting";

    public static final String AUDIO_HALL_VOICE_FACE_CONFIG = "com.netease.cc.config.audiohallvoiceface";

    public static final String STAR_CLOCK_IN_CONFIG = "star_7_days_clock_in_config";

    public static final String USER_PROTECTOR = "userProtector";
    public static final String USER_VIP = "userVip";

    public static final String ROOM_SHIELD = "room_shield";

    public static final String AUDIO_CONTROL_CONFIG = "com.netease.cc.activity.voice.AudioControlConfig";
}
