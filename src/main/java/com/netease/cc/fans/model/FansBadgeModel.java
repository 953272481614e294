/*
 * Fan badge record for one anchor, filled from the JSON keys mapped with @SerializedName, plus an
 * optional protector block. The two getters that take curtime return the protector's acceleration
 * factor and privilege level only while its accelerate_endtime is still after curtime, and 0
 * otherwise. toJSONObject writes back a subset of the fields and takes the privilege level from
 * protector, not from this class's own privilegeLv.
 */
package com.netease.cc.fans.model;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.utils.JsonModel;

import org.json.JSONException;
import org.json.JSONObject;

public class FansBadgeModel extends JsonModel {

    /**
     * These are the codes that state is compared against, numbered 1 to 5.
     */
    public static final int STATE_NORMAL = 1;
    public static final int STATE_ATTENUATION_SOON = 2;
    public static final int STATE_ATTENUATION = 3;
    public static final int STATE_UNAVAILABLE_SOON = 4;
    public static final int STATE_UNAVAILABLE = 5;

    @SerializedName("anchor_uid")
    public String anchorUid;
    public int state;
    public long exp;
    public int level;
    @SerializedName("next_level_exp")
    public long nextLevelExp;
    @SerializedName("is_max_level")
    public int isMaxLevel;/** 是否满级 */
    public int rank; // 贡献排名
    @SerializedName("reduce_num")
    public int reduceNum;
    @SerializedName("badgename")
    public String badgeName;
    @SerializedName("anchor_nickname")
    public String anchorNickname;
    @SerializedName("exp_day_limit")
    public int expDayLitmit;//日贡献上限经验值
    @SerializedName("already_add_num")
    public int alreadyAddNum;//当日贡献经验值
    @SerializedName("custom_info")
    public CustomBadgeInfoModel customBadgeInfo;
    public int ptype;
    public String purl; // 守护勋章小图
    public UserProtectorInfo protector; // 守护权限

    /** 权限等级 */
    public int privilegeLv;
    /** 加速因子，修正exp系数 */
    public double accelerateFactor;

    /**
     * The comparison is strict, so when accelerateEndtime equals curtime the acceleration counts
     * as ended and 0 is returned. curtime must use the same time unit as accelerate_endtime. This
     * reads only protector and never the accelerateFactor field of this class.
     */
    public double getAccelerateFactor(long curtime) {
        if (protector != null && protector.accelerateEndtime > curtime) {
            return protector.accelerateFactor;
        }
        return 0;
    }

    /**
     * Uses the same expiry gate as getAccelerateFactor. A protector whose acceleration has ended
     * yields 0 even when its privilegeLv is nonzero.
     */
    public int getPrivilegeLv(long curtime) {
        if (protector != null && protector.accelerateEndtime > curtime) {
            return protector.privilegeLv;
        }
        return 0;
    }

    public JSONObject toJSONObject() throws JSONException {
        JSONObject json = new JSONObject();
        json.putOpt("anchor_uid", anchorUid);
        json.putOpt("level", level);
        json.putOpt("badgename", badgeName);
        json.putOpt("anchor_nickname", anchorNickname);
        json.putOpt("exp", exp);
        json.putOpt("next_level_exp", nextLevelExp);
        json.putOpt("rank", rank);
        json.putOpt("is_max_level", isMaxLevel);
        // Unlike getPrivilegeLv, this ignores accelerate_endtime and writes the protector's level
        // even after expiry. It writes 0 when there is no protector.
        json.putOpt("privilege_lv", protector != null ? protector.privilegeLv : 0);
        json.putOpt("ptype", ptype);
        json.putOpt("purl", purl);
        // putOpt drops null values, so custom_info is absent rather than null when no custom badge
        // is set.
        json.putOpt("custom_info", customBadgeInfo != null ? customBadgeInfo.toJSONObject() : null);
        return json;
    }

    @Override
    public String toString() {
        return "FansBadgeModel{" +
                "anchorUid='" + anchorUid + '\'' +
                ", state=" + state +
                ", exp=" + exp +
                ", level=" + level +
                ", nextLevelExp=" + nextLevelExp +
                ", isMaxLevel=" + isMaxLevel +
                ", rank=" + rank +
                ", reduceNum=" + reduceNum +
                ", badgeName='" + badgeName + '\'' +
                ", anchorNickname='" + anchorNickname + '\'' +
                ", expDayLitmit=" + expDayLitmit +
                ", alreadyAddNum=" + alreadyAddNum +
                ", ptype=" + ptype +
                ", purl='" + purl + '\'' +
                ", protector=" + protector +
                ", privilegeLv=" + privilegeLv +
                ", accelerateFactor=" + accelerateFactor +
                '}';
    }
}
