/*
 * Protector privilege and acceleration data. It is read and written under the same snake_case
 * keys, so the output of toJSONObject matches the names given by @SerializedName.
 */
package com.netease.cc.fans.model;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.utils.JsonModel;

import org.json.JSONException;
import org.json.JSONObject;

public class UserProtectorInfo extends JsonModel {

    /** 权限等级 */
    @SerializedName("privilege_lv")
    public int privilegeLv;
    /** 加速等级 */
    @SerializedName("accelerate_level")
    public int accelerateLevel;
    /** 加速失效时间戳 */
    @SerializedName("accelerate_endtime")
    public long accelerateEndtime;
    /** 加速因子，修正exp系数 */
    @SerializedName("accelerate_factor")
    public double accelerateFactor;

    /**
     * Builds a JSONObject holding all four fields. accelerate_endtime is the value that
     * FansBadgeModel compares with a caller's curtime to decide whether the factor and privilege
     * level still apply.
     */
    public Object toJSONObject() throws JSONException {
        JSONObject json = new JSONObject();
        json.putOpt("privilege_lv", privilegeLv);
        json.putOpt("accelerate_level", accelerateLevel);
        json.putOpt("accelerate_endtime", accelerateEndtime);
        json.putOpt("accelerate_factor", accelerateFactor);
        return json;
    }
}
