/*
 * Serializable pair of a time_type code, whose defined values are the four TIME_TYPE constants,
 * and a min_ts timestamp, each read under those JSON keys.
 */
package com.netease.cc.highlight.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HighlightPhotoSetting implements Serializable {

    public static final int TIME_TYPE_ALL = 1;
    public static final int TIME_TYPE_THREE_MONTH = 2;
    public static final int TIME_TYPE_HALF_YEAR = 3;
    public static final int TIME_TYPE_CUSTOM = 4;

    @SerializedName("min_ts")
    public long minTx;
    @SerializedName("time_type")
    public int timeType;
}
