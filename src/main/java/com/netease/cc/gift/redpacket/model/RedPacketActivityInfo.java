/*
 * Red packet feature settings parsed from JSON: links to the sending and grabbing pages, a gift
 * display config, and a ready flag, where only a value of 1 counts as enabled.
 */
package com.netease.cc.gift.redpacket.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RedPacketActivityInfo implements Serializable {

    public String rawData;

    public int ready;

    @SerializedName("create_redpacket_url")
    public String sendRedPacketPageUrl;

    @SerializedName("grab_redpacket_url")
    public String grabRedPacketPageUrl;

    @SerializedName("show_gift_config")
    public DisplayGiftConfig giftConfig;

    public boolean isEnabled() {
        return this.ready == 1;
    }
}
