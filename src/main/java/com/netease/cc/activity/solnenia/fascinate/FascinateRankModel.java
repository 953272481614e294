package com.netease.cc.activity.solnenia.fascinate;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.utils.JsonModel;

import java.util.List;

/**
 * The hall's charm rank as the server sends it: the ranked users, the description shown above
 * them and the score the first place must reach.
 */
public class FascinateRankModel extends JsonModel {
    @SerializedName("rank_list")
    public List<FascinateRankItemModel> rankList;
    @SerializedName("rank_desc")
    public String rankDesc;
    @SerializedName("top1_thres")
    public int top1Thres;

    public String getRankDesc() {
        return rankDesc;
    }

    /**
     * Copies the rank-wide values into each entry, which the list rows read on their own.
     */
    public void addDataToItemModel() {
        if (rankList == null) {
            return;
        }
        for (FascinateRankItemModel item : rankList) {
            if (item != null) {
                item.top1Thres = top1Thres;
                item.rankDesc = rankDesc;
            }
        }
    }
}
