/*
 * Gift display data parsed by Gson: an icon link, a name and detail text under their JSON keys.
 */
package com.netease.cc.gift.redpacket.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DisplayGiftConfig implements Serializable {

    @SerializedName("icon_url")
    public String giftIcon;
    @SerializedName("name")
    public String giftName;
    @SerializedName("detail")
    public String giftTag;
}
