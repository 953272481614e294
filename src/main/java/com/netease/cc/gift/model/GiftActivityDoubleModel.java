/*
 * Holds the double_flag value that Gson reads from a JSON payload.
 */
package com.netease.cc.gift.model;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.utils.JsonModel;

public class GiftActivityDoubleModel extends JsonModel {
    @SerializedName("double_flag")
    public int doubleFlag;
}
