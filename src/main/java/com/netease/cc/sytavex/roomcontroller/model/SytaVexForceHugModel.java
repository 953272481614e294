/*
 * Gson fills cid, uid and inviteTime, with inviteTime read from the JSON key invite_ttl.
 */
package com.netease.cc.sytavex.roomcontroller.model;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.utils.JsonModel;

// 接收抱他上麦数据模型
public class SytaVexForceHugModel extends JsonModel {
    public int cid;
    public int uid;
    @SerializedName("invite_ttl")
    public int inviteTime;
}
