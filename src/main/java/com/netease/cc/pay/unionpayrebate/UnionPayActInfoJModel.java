/*
 * Holds the rebate activity reply, with fields mapped from the JSON keys. code starts at -1, so it
 * does not read as the success value 0 until a reply sets it.
 */
package com.netease.cc.pay.unionpayrebate;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.utils.JsonModel;

/**
 * 云闪付返利活动信息：活动开关、是否已到最高档、奖池是否已空，以及本次返利的金币数。
 */
public class UnionPayActInfoJModel extends JsonModel {

    /** 0 means success. */
    @SerializedName("code")
    public int code = -1;

    @SerializedName("gold_amount")
    public long goldAmount;

    @SerializedName("activity_on")
    public boolean activityOn;

    @SerializedName("reach_max_level")
    public boolean reachMaxLevel;

    @SerializedName("pool_empty")
    public boolean poolEmpty;

    public boolean isUnionPayActivityOn() {
        return activityOn;
    }

    public boolean isReachMaxLevel() {
        return reachMaxLevel;
    }

    public boolean isPoolEmpty() {
        return poolEmpty;
    }

    @Override
    public String toString() {
        // Lists every field, which makes the whole reply readable in logs.
        return "UnionPayActInfoJModel{code=" + code + ", goldAmount=" + goldAmount + ", activityOn=" + activityOn
                + ", reachMaxLevel=" + reachMaxLevel + ", poolEmpty=" + poolEmpty + "}";
    }
}
