package com.netease.cc.activity.channel.common.model;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.utils.JsonModel;

public class TimeRecordItem extends JsonModel {

    @SerializedName("anchor_uid")
    public String anchorUid;

    @SerializedName("video_type")
    public int videoType;

    @SerializedName("time_sec")
    public long time;

    public int topcid;

    public int subcid;

    /**
     * time maps to the server key "time_sec".
     */
    public TimeRecordItem(String anchorUid, int videoType, long time, int topcid, int subcid) {
        this.anchorUid = anchorUid;
        this.videoType = videoType;
        this.time = time;
        this.topcid = topcid;
        this.subcid = subcid;
    }

    /**
     * Copy constructor: every field is a primitive or a String, so the copy shares no mutable
     * state with item. item must not be null.
     */
    public TimeRecordItem(TimeRecordItem item) {
        this.anchorUid = item.anchorUid;
        this.videoType = item.videoType;
        this.time = item.time;
        this.topcid = item.topcid;
        this.subcid = item.subcid;
    }

}
