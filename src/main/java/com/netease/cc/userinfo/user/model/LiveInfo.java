/*
 * Live-status model whose fields are filled from the JSON keys named in their annotations; the two
 * methods turn the int flags into booleans.
 */
package com.netease.cc.userinfo.user.model;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.utils.JsonModel;

public class LiveInfo extends JsonModel {
    /**
     * Stays 0 when the key is absent, so a missing flag alone reads as not live.
     */
    @SerializedName("is_alive")
    public int isAlive = 0;
    @SerializedName("is_solnenia")
    public int isSolneNia = -1;
    @SerializedName("room_name")
    public String roomname;
    @SerializedName("channel_id")
    public int channelid;
    @SerializedName("room_id")
    public int roomid;
    @SerializedName("cover")
    public String cover;

    public boolean isAlive() {
        // Also counts as live when isSolneNia is 0 or 1; with its -1 default, only isAlive == 1
        // counts.
        return isAlive == 1 || isSolneNia == 1 || isSolneNia == 0;
    }

    /**
     * Only 1 counts here, whereas isAlive() also accepts 0.
     */
    public boolean isSolneNia() {
        return isSolneNia == 1;
    }

    @Override
    public String toString() {
        return "LiveInfo{" +
                ", roomname='" + roomname + '\'' +
                ", channelid=" + channelid +
                ", roomid=" + roomid +
                ", isAlive=" + isAlive +
                ", cover='" + cover + '\'' +
                '}';
    }
}
