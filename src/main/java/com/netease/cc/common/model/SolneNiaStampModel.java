package com.netease.cc.common.model;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.utils.JsonModel;

/**
 * A seat stamp (sid 42318): the image shown on the seat of the user with this uid, until endTime
 * (epoch seconds).
 */
public class SolneNiaStampModel extends JsonModel {
    public int uid;
    public String name;
    public String url;
    @SerializedName("end_time")
    public long endTime;
}
