package com.netease.cc.selradex.cbg.shop;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One goods pop-up of the trading shop entrance, parsed from the data of a 41879 push: the goods,
 * its level and short description, how long the pop-up stays (seconds) and its highlight tags
 * (the first text of each list is shown).
 */
public class CBGShopWindowModel implements Serializable {
    @SerializedName("show_time")
    public int showTime;

    @SerializedName("equip_name")
    public String equipName;

    @SerializedName("equip_level")
    public int equipLevel;

    @SerializedName("desc_sumup_short")
    public String descSumupShort;

    @SerializedName("icon")
    public String icon;

    @SerializedName("highlight")
    public List<List<Object>> highlight;
}
