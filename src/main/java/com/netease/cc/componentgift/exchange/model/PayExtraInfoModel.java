/*
 * Holds the extra data that comes with a payment, read from JSON through Gson field names: item
 * details (image, title, key/value rows), a list of packs, the index of the chosen pack and a pay
 * parameter string.
 */
package com.netease.cc.componentgift.exchange.model;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.utils.JsonModel;

import java.util.List;

public class PayExtraInfoModel extends JsonModel {
    @SerializedName("commondityInfo")
    public CommondityInfo commondityInfo;
    @SerializedName("packInfo")
    public List<PackInfo> packInfoList;
    //用户选中的包索引
    @SerializedName("packIdx")
    public int packSelectedIndex = 0;

    /**
     * payParam has no SerializedName, so Gson maps it by its own field name.
     */
    public String payParam;

    public static class CommondityInfo extends JsonModel {
        public String imgurl;
        public String title;
        public List<KVInfo> otherinfo;

        public static class KVInfo extends JsonModel {
            public String key;
            public String value;

            public KVInfo(String k, String v) {
                this.key = k;
                this.value = v;
            }
        }
    }

    public class PackInfo extends JsonModel {
        public int floor;
        public String name;
        public int upper;
    }
}
