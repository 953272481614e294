/*
 * Serializable row of a charm ranking; the annotations map JSON keys to Java names, such as
 * charming_score to charmingScore. viewType, rankDesc, topList, top1Thres and the love-rank fields
 * carry extra data for display.
 */
package com.netease.cc.activity.solnenia.fascinate;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.activity.solnenia.love.LoveRankModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FascinateRankItemModel implements Serializable {
    @SerializedName("uid")
    public int uid;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("purl")
    public String purl;
    @SerializedName("ptype")
    public int ptype;
    @SerializedName("gender")
    public int gender;
    @SerializedName("charming_score")
    public long charmingScore;
    @SerializedName("rank")
    public int rank;
    public int viewType;// item类型
    public String rankDesc;// 排行描述文本
    /**
     * Nested rows of this same type; the constructor starts it as an empty list with room for
     * three entries.
     */
    public List<FascinateRankItemModel> topList;
    public int top1Thres;
    public LoveRankModel loveRankModel;
    public boolean loveRankSwitch;  // 爱心榜开关

    public FascinateRankItemModel() {
        topList = new ArrayList<>(3);
    }

    @Override
    public String toString() {
        // Omits loveRankModel and loveRankSwitch; topList entries print through this same method.
        return "FascinateRankItemModel{" +
                "uid=" + uid +
                ", nickname='" + nickname + '\'' +
                ", purl='" + purl + '\'' +
                ", ptype=" + ptype +
                ", gender=" + gender +
                ", charmingScore=" + charmingScore +
                ", rank=" + rank +
                ", viewType=" + viewType +
                ", rankDesc='" + rankDesc + '\'' +
                ", topList=" + topList +
                ", top1Thres=" + top1Thres +
                '}';
    }
}
