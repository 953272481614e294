/*
 * Holds a gift activity's url, stage and double_flag as Gson fills them from JSON; two stage
 * values have named constants.
 */
package com.netease.cc.gift.model;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.utils.JsonModel;

public class GiftActivityModel extends JsonModel {
    public static final int BEFORE_ACTIVITY = 0;
    public static final int AFTER_ACTIVITY = 3;
    public String url;
    public int   stage;
    @SerializedName("double_flag")
    public int doubleFlag;
}
