/*
 * Carries the icon URL, background URL, effect text and text color of a gift effect toast, mapped
 * from JSON keys by Gson; isDataUseful tells whether all four arrived.
 */
package com.netease.cc.gift.model;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.utils.JsonModel;

import app.ui.common.StringUtils;

public class GiftEffectToastModel extends JsonModel {

    @SerializedName("icon")
    public String iconUrl;

    @SerializedName("phone_toast_bg_url")
    public String bgUrl;

    @SerializedName("text")
    public String effectName;

    @SerializedName("gift_text_color")
    public String textColor;

    /**
     * Only true when StringUtils.isNotEmpty holds for every one of the four strings, so a single
     * missing part makes the whole toast data unusable.
     */
    public boolean isDataUseful() {
        return StringUtils.isNotEmpty(iconUrl) && StringUtils.isNotEmpty(effectName) && StringUtils.isNotEmpty(bgUrl) && StringUtils.isNotEmpty(textColor);
    }

    @Override
    public String toString() {
        return "GiftEffectToastModel{" + "iconUrl='" + iconUrl + "'" + "bgUrl='" + bgUrl + "', " + "effectName='" + effectName + "', " + "textColor='" + textColor + "'" + '}';
    }
}
