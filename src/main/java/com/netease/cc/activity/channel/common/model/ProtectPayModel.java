package com.netease.cc.activity.channel.common.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A protector (guardian) purchase pushed to the room, played as the protector pay effect. The
 * privilege level picks the effect: 6 the top level, 2 the middle one, any other the first.
 */
public class ProtectPayModel implements Serializable {

    @SerializedName("nick")
    private String userNick;

    @SerializedName("privilege_lv")
    private int privilegeLv;

    public String getUserNick() {
        return userNick;
    }

    public int getPrivilegeLv() {
        return privilegeLv;
    }

    @Override
    public String toString() {
        return "ProtectPayModel{nick=" + userNick + ", privilegeLv=" + privilegeLv + "}";
    }
}
