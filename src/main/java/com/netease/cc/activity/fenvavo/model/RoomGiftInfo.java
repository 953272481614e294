/*
 * Gson-mapped gift message holding sender, sale id, count, recipients, combo id and count,
 * optional car parameters and remaining duration. Snake-case JSON keys are bound to fields through
 * SerializedName.
 */
package com.netease.cc.activity.fenvavo.model;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.activity.channel.common.model.CarParamInfo;
import com.netease.cc.activity.channel.game.combo.model.GiftInfo;

import java.io.Serializable;
import java.util.List;

public class RoomGiftInfo implements Serializable {
    @SerializedName("saleid")
    public int saleId;
    public int stealth;
    @SerializedName("fromnick")
    public String fromNick;
    @SerializedName("fromid")
    public int fromId;
    @SerializedName("frompurl")
    public String fromPUrl = "";
    @SerializedName("fromtype")
    public int fromPType = 0;
    public int ccid;
    public int num;
    @SerializedName("sendby")
    public int sendBy;
    public List<Integer> toids;
    public List<String> tonicks;
    public String comboid;
    public int combo;
    @SerializedName("car_param")
    @Nullable
    public CarParamInfo carParamInfo = null;
    @SerializedName("duration_balance")
    public int duration = -1;
    /**
     * 额外参数
     */
    public GiftInfo.Additional additional;

    public boolean isStealth() {
        // Only the value 1 means stealth; every other value, including 0 and 2, counts as not
        // stealth.
        return stealth == 1;
    }
}
