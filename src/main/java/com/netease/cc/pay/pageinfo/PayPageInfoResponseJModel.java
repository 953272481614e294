/*
 * Gson envelope of the page info reply: code, msg, time and the data payload.
 */
package com.netease.cc.pay.pageinfo;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.utils.JsonModel;

public class PayPageInfoResponseJModel extends JsonModel {

	@SerializedName("code")
    public String code;

	@SerializedName("data")
    public PayPageInfoJModel data;

	@SerializedName("msg")
    public String msg;

	@SerializedName("time")
    public int time;
}
