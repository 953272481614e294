/*
 * Configuration key names. The danmaku key and the follow-guide tip key both appear in the
 * KvDataTransfer migration list.
 */
package app.config.keys;

public class DanmakuKeys {
    public static final String DANMAKU_CONFIG = "com.netease.cc.danmaku.config";
    /**
     * 关注引导提示配置
     */
    public static final String USER_CARE_GUIDE_TIP_CONFIG = "config_user_care_guide_tip";

    /**
     * 房间的活动配置
     */
    public static final String ROOM_ACTIVITY_CONFIG = "config_room_activity";
}
