/*
 * Holds a shelf prompt's can_show flag and message from JSON; isRedShow is true only when can_show
 * equals 1.
 */
package com.netease.cc.gift.model;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.utils.JsonModel;

public class GiftShelfPromptInfo extends JsonModel {
    // 1 可以显示 0不可以显示
    @SerializedName("can_show")
    public int canShow;

    @SerializedName(value="msg")
    public String message;

    public boolean isRedShow() {
        return canShow == 1;
    }
}
