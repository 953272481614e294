/*
 * Carries a key and an Info payload and turns itself into JSON with Gson; the SerializedName
 * annotations make Info's JSON keys tag_name, rec_from and recom_token, while key and position
 * keep their field names.
 */
package com.netease.cc.activity.channel.sub;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SearchJoinTypeModel implements Serializable {

    public String key;
    public Info info;

    public SearchJoinTypeModel(String key, Info info) {
        this.key = key;
        this.info = info;
    }

    /**
     * A new Gson is built on each call; with default Gson settings, null fields such as a null
     * info are left out of the JSON.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }

    public static class Info implements Serializable {
        @SerializedName("tag_name")
        public String tagName; // 标签名
        public int position; // 位置
        @SerializedName("rec_from")
        public String recFrom;
        @SerializedName("recom_token")
        public String recomToken;

        public Info(String tagName, int position, String recFrom, String recomToken) {
            this.tagName = tagName;
            this.position = position;
            this.recFrom = recFrom;
            this.recomToken = recomToken;
        }
    }
}
