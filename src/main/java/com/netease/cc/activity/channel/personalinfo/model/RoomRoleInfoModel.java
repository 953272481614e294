/*
 * Gson-mapped holder for a role, an expiry from key "expiretimestamp" (-1 until set), two ids, and
 * creation time in epoch seconds.
 */
package com.netease.cc.activity.channel.personalinfo.model;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.utils.JsonModel;

public class RoomRoleInfoModel extends JsonModel {
    public int role;

    @SerializedName("expiretimestamp")
    public long expireTimestamp = -1;

    public int cid;

    public int uid;

    public long time = System.currentTimeMillis() / 1000;
}
