/*
 * Holds one recorded video's id, title and upload timestamp, each read from its annotated JSON
 * key.
 */
package com.netease.cc.userinfo.user.model;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.utils.JsonModel;

public class LiveRecordModel extends JsonModel {
    @SerializedName("videoid")
    public String videoid;
    @SerializedName("title")
    public String title;
    @SerializedName("uploadtime_ts")
    public int uploadtimeTs;
}
