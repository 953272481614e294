/*
 * Gson mapping of one entry in the showroom car list: unlock description, sale id, level, price,
 * name, tags, tag texts and optional play info.
 */
package com.netease.cc.gift.luxurycar.model;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.utils.JsonModel;

import java.util.Arrays;

/**
 * 座驾展示页列表中的 座驾数据封装
 */
public class LuxuryCarDisplayModel extends JsonModel {

    /**
     * unlock_desc : 1
     * saleid : 1
     * level : A
     * price : 5230
     * name : niujinche
     */

    @SerializedName("unlock_desc")
    public String unlockDesc;
    /**
     * The same sale id keys this car's cached description in LuxuryCarConfig.
     */
    @SerializedName("saleid")
    public int saleId;
    @SerializedName("level")
    public String level;
    /**
     * This field has no SerializedName, so Gson matches it to the JSON key "price" by its field
     * name.
     */
    public int price;
    @SerializedName("name")
    public String name;
    @SerializedName("tags")
    public String[] tags;

    @SerializedName("tags_text")
    public String[] tagTexts;

    @SerializedName("play_info")
    public PlayInfo playInfo;

    @Override
    public String toString() {
        return "" + saleId +
                ", level='" + level + '\'' +
                ", name='" + name + '\'' +
                ", tags=" + Arrays.toString(tags) +
                ", price=" + price +
                '}';
    }

    /**
     * The nested play_info object with a name, url and icon string; it is null when the key is
     * absent.
     */
    public static class PlayInfo extends JsonModel {
        @SerializedName("name")
        public String name;
        @SerializedName("url")
        public String url;
        @SerializedName("icon")
        public String icon;
    }
}
