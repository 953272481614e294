/*
 * Gson-mapped recommendation item holding algorithm names, item id, score and game type;
 * RecSysModel's getters prefer these values over its own same-named fields.
 */
package com.netease.cc.common.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class RecItem implements Serializable {

    @SerializedName("sub_algo")
    public ArrayList<String> subAlgo;// 算法名称

    @SerializedName("algo")
    public String algo;// 算法名称

    @SerializedName("item_id")
    public String itemId;// 推荐位ID

    @SerializedName("score")
    public double score;// 算法计算得出的推荐得分

    @SerializedName("game_type")
    public int gameType;
}
