package com.netease.cc.activity.channel.mlive.model;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.utils.JsonModel;

/**
 * One background skin of a voice-live room from the skin list ("bgs"). viewType 1 is a skin row;
 * the list puts a viewType 0 placeholder first. expiredAt is in server seconds.
 */
public class VoiceLiveSkinModel extends JsonModel {

    public int viewType = 1;

    @SerializedName("bg_id")
    public int bgId;

    @SerializedName("name")
    public String name;

    @SerializedName("icon_url")
    public String iconUrl;

    @SerializedName("expired_at")
    public long expiredAt;

    /** 1 when the user owns the skin */
    @SerializedName("got")
    public int got;

    /** 1 when the skin is the room's current background */
    @SerializedName("in_use")
    public int inUse;

    public boolean isSkinGot() {
        return got == 1;
    }

    public boolean isInUsed() {
        return inUse == 1;
    }
}
