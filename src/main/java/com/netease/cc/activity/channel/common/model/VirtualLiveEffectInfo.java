/*
 * Describes a virtual-live gift effect video. Only the "gravity" and "mask" types, compared
 * case-insensitively, count as playable, and only mask effects play in landscape.
 */
package com.netease.cc.activity.channel.common.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VirtualLiveEffectInfo implements Serializable {

    @SerializedName("m_mp4")
    public String mobileMp4Url;

    @SerializedName("pos_y_align_video_bottom")
    public int posYAlignVideoBottom = 0;

    @SerializedName("type")
    public String type;

    @SerializedName("mp4_align")
    public int mp4Align;

    public boolean canPlay() {
        return isGravityGift() || isMaskGift();
    }

    public boolean isMaskGift() {
        // Calling equalsIgnoreCase on the literal makes a null type return false instead of
        // throwing.
        return "mask".equalsIgnoreCase(type);
    }

    public boolean isGravityGift() {
        return "gravity".equalsIgnoreCase(type);
    }

    public boolean isPlayForLand() {
        return isMaskGift();
    }
}
