/*
 * Holds cid, uid and inviteTime, with inviteTime read from the JSON key invite_ttl; the fields
 * match SytaVexForceHugModel in a different order.
 */
package com.netease.cc.sytavex.roomcontroller.model;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.utils.JsonModel;

// 接收邀请上麦数据模型
public class SytaVexUserInvitedModel extends JsonModel {
    public int cid;
    @SerializedName("invite_ttl")
    public int inviteTime;
    public int uid;
}
