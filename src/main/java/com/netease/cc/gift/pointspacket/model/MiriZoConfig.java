package com.netease.cc.gift.pointspacket.model;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.gift.redpacket.model.DisplayGiftConfig;

import java.io.Serializable;

// base_info
public class MiriZoConfig implements Serializable {

    @SerializedName("create_redpacket_url")
    public String sendRedPacketPageUrl;// 创建红包页链接

    @SerializedName("grab_redpacket_url")
    public String grabRedPacketPageUrl;// 抢红包页链接

    /**
     * Optional gift display overrides; MiriZoList falls back to caller defaults when this or
     * its fields are absent.
     */
    @SerializedName("show_gift_config")
    public DisplayGiftConfig giftConfig;
}
