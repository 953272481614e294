package com.netease.cc.services.global.model;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.utils.JsonModel;

/**
 * 用户活跃等级信息. The same keys as the level push, which patches these fields later.
 */
public class UserActiveLevelInfo extends JsonModel {

    @SerializedName("nowlevel")
    public int level;

    public String icon;

    @SerializedName("nowexp")
    public long exp;

    public long up_exp;
}
