package com.netease.cc.activity.solnenia.fascinate;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.utils.JsonModel;

/**
 * The logged-in user's own place in the charm rank. Field names must match the reply's JSON keys.
 */
public class FascinateUserModel extends JsonModel {
    public int uid;
    public String nickname;
    public String purl;
    public int ptype;
    public int gender;
    @SerializedName("charming_score")
    public long charmingScore;
    public int rank;
}
