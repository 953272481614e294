/*
 * Plain data holder for one gift event that Gson maps from JSON through the SerializedName keys.
 * The fields without an annotation (combo, comboid, num) are matched by their own names.
 */
package com.netease.cc.activity.channel.common.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ReceiverGiftInfo implements Serializable {

    @SerializedName("fromid")
    public int fromId;

    @SerializedName("toid")
    public int toId;

    @SerializedName("fromnick")
    public String fromNick;

    @SerializedName("frompurl")
    public String fromPUrl = "";    // 头像

    @SerializedName("fromtype")
    public int fromPType = 0;   // 头像类型

    public int combo;   // 连击

    @SerializedName("saleid") // 礼物id
    public int saleId;

    public String comboid;    // 连击id

    @SerializedName("sendby")
    public int sendBy;  // 发送方式

    @SerializedName("sn_id")
    public String snId;

    public int num;     // 礼物数量

    @SerializedName("car_param")
    public CarParamInfo carParamInfo;   //赠送车座礼物需要的参数
}
