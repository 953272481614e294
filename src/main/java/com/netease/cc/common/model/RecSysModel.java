/*
 * Gson-mapped recommendation record. Its getters take a value from the nested recItem first, then
 * from the top-level field, then from a default.
 */
package com.netease.cc.common.model;

import com.google.gson.annotations.SerializedName;

import app.ui.common.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;

import app.util6.CollectionUtils;

public class RecSysModel implements Serializable {

    @SerializedName("yw_name")
    public String ywName;// 推荐类型

    @SerializedName("recom_from")
    public String recomFrom;// 推荐场景位置

    @SerializedName("recom_token")
    public String recomToken;// 模型token

    @SerializedName("sub_algo")
    public ArrayList<String> subAlgo;// 算法名称

    @SerializedName("algo")
    public String algo;// 算法名称

    @SerializedName("item_id")
    public String itemId;// 推荐位ID

    @SerializedName("score")
    public double score;// 算法计算得出的推荐得分

    @SerializedName("rec_item")
    public RecItem recItem;

    /**
     * Order: a non-empty recItem.algo, else a non-empty algo, else ifNull. For example,
     * recItem.algo "" and algo "cf" give "cf".
     */
    public String getAlgo(String ifNull) {
        if (recItem != null && StringUtils.isNotEmpty(recItem.algo)) {
            return recItem.algo;
        }
        return StringUtils.isNotEmpty(algo) ? algo : ifNull;
    }

    public String getItemId() {
        // "-2" is the default when neither recItem nor this object has a non-empty id; getRecFrom
        // and getRecomToken use the same default.
        return getItemId("-2");
    }

    public String getRecFrom() {
        return getRecFrom("-2");
    }

    public String getRecomToken() {
        return getRecomToken("-2");
    }

    public double getScore() {
        // 0.0 counts as unset, so a recItem score of exactly zero falls through to the top-level
        // score.
        if (recItem != null && recItem.score != 0.0) {
            return recItem.score;
        }
        // When both scores are zero, 0f is widened to 0.0.
        return (score != 0.0) ? score : 0f;
    }

    public ArrayList<String> getSubAlgo() {
        if (recItem != null && CollectionUtils.isNotEmpty(recItem.subAlgo)) {
            return recItem.subAlgo;
        }
        // Never returns null; when both lists are missing, a new empty list is returned and not
        // stored.
        return subAlgo != null ? subAlgo : new ArrayList<String>();
    }

    public String getYWName() {
        // An empty or null type name is reported as "other".
        return StringUtils.isEmpty(ywName) ? "other" : ywName;
    }

    public String getItemId(String ifNull) {
        if (recItem != null && StringUtils.isNotEmpty(recItem.itemId)) {
            return recItem.itemId;
        }
        return StringUtils.isNotEmpty(itemId) ? itemId : ifNull;
    }

    public String getRecFrom(String ifNull) {
        // recomFrom and recomToken have no recItem counterpart, so only the top-level value or
        // ifNull is returned.
        return StringUtils.isNotEmpty(recomFrom) ? recomFrom : ifNull;
    }

    public String getRecomToken(String ifNull) {
        return StringUtils.isNotEmpty(recomToken) ? recomToken : ifNull;
    }
}
