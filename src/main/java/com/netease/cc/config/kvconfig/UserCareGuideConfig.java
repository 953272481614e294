package com.netease.cc.config.kvconfig;

import com.netease.cc.kv.KVBaseConfig;

/**
 * The "config_user_care_guide_tip" store: the follow-guide tip record of the room, as JSON.
 */
public class UserCareGuideConfig extends KVBaseConfig {

    public static final String ID = "config_user_care_guide_tip";

    /**
     * An empty string when nothing is stored.
     */
    public static String getUserCareGuideTipData() {
        return getString(ID, "userCareGuideTipData", "");
    }

    public static void setUserCareGuideTipData(String data) {
        setString(ID, "userCareGuideTipData", data);
    }
}
