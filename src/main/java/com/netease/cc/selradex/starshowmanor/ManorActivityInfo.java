/*
 * Gson-mapped activity state for the manor: open flag, day, timing values, level, water-drop
 * timing, a page url, and the daily collect limit and count. Keys without SerializedName match the
 * field names directly, such as open, first, drop and url.
 */
package com.netease.cc.selradex.starshowmanor;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.utils.JsonModel;

public class ManorActivityInfo extends JsonModel {

    public int open;
    public String day;
    @SerializedName("total_ts")
    public int totalTime;
    @SerializedName("ts")
    public int timeStamp;
    @SerializedName("level_id")
    public int levelId;
    public int first;
    @SerializedName("first_drop_time")
    public int firstDropTime;
    @SerializedName("drop_time")
    public int dropTime;
    public int drop;
    public String url;

    /** 每天可采集水滴上限 */
    @SerializedName("collect_limit")
    public int collectLimit;

    /** 每天已经采集的水滴数量 */
    @SerializedName("collect_count")
    public int collectCount;
}
