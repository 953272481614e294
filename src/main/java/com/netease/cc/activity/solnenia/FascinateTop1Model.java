package com.netease.cc.activity.solnenia;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.utils.JsonModel;

/**
 * The hall's top charm user. It counts once charmingScore reaches top1Thres; top1Change marks a
 * new holder, whose entrance is then played.
 */
public class FascinateTop1Model extends JsonModel {
    public int uid;
    public String nickname;
    @SerializedName("charming_score")
    public int charmingScore;
    @SerializedName("top1_thres")
    public int top1Thres;
    @SerializedName("top1_change")
    public boolean top1Change;
    @SerializedName("update_desc")
    public String updateDesc;
    @SerializedName("update_bg_url")
    public String updateBgUrl;

    @Override
    public String toString() {
        return "FascinateTop1Model{uid=" + uid + ", nickname=" + nickname + ", charmingScore="
                + charmingScore + ", top1Thres=" + top1Thres + ", top1Change=" + top1Change + "}";
    }
}
