/*
 * Holds one privilege level. The static factory fills it from the current user's stored
 * configuration, and the JSON constructor fills it from a "level" field. The public no-argument
 * constructor and accessors let it be built and serialized field by field.
 */
package com.netease.cc.activity.channel.common.model;

import com.netease.cc.common.config.UserConfig;

import java.io.Serializable;

import org.json.JSONObject;

public class PrivilegeInfo implements Serializable {

    public static final String KEY_PRIVILEGE_INFO = "privilegeInfo";

    public static final int TYPE_MONTH = 1;

    public static final int TYPE_YEAR = 2;

    /**
     * 特权等级
     */
    private int level;

    public PrivilegeInfo() {

    }

    /**
     * 创建一个包含当前用户信息的 PrivilegeInfo 实例
     *
     * @return PrivilegeInfo 实例（数据可能为空）
     */
    public static PrivilegeInfo createFromUserInfo() {
        PrivilegeInfo info = new PrivilegeInfo();
        info.level = UserConfig.getPrivilegeLevel();
        return info;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public String toString() {
        return "PrivilegeInfo{" +
                "level=" + level +
                '}';
    }

    public PrivilegeInfo(JSONObject jsonObject) {
        if (null != jsonObject) {
            // optInt gives 0 when "level" is absent or not numeric, and a null object leaves level
            // at its default of 0.
            level = jsonObject.optInt("level");
        }
    }
}
